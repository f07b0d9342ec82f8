/*
 * Opens a date picker preset to the date held in EditarAssunto.mydate; DatePickedListener handles
 * the chosen date.
 */
package br.com.torlavex.recibo;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//Listener para o botão de data
class DateButtonListener implements View.OnClickListener {
	final EditarAssunto subject;
	DateButtonListener(EditarAssunto subject) { this.subject = subject; }	
    public void onClick(View v) {
    			
    	try{
		  	SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");  	  		
	  		// The parse expects formatDateForDisplay to return dd/MM/yyyy text; any other form
	  		// throws, and the empty catch below then silently skips the picker.
	  		Date dateDB = new Date(df.parse(AppUtils.formatDateForDisplay(subject.mydate)).getTime());  		 		    	  			
	  		  	
		  	Calendar calendar = Calendar.getInstance();
	        calendar.setTime(dateDB);
	                
	        final int currentYear = calendar.get(Calendar.YEAR);
	        // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes.
	        final int currentMonth = calendar.get(Calendar.MONTH);
	        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
	            
	        DatePickerDialog picker = new DatePickerDialog(subject,R.style.DialogTheme,new DatePickedListener(this),currentYear,currentMonth,currentDay);
	        picker.show();
	              
    	}catch(Exception  e){
    		
    	}
        
    }
}
