/*
 * Receives the date chosen in the picker and stores it on EditarAssunto as a yyyyMMdd string,
 * which SubjectSaveListener later saves. It also shows the date in the data field, laid out
 * according to the device language.
 */
package br.com.torlavex.recibo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	private final DateButtonListener parent;
	DatePickedListener(DateButtonListener parent) { this.parent = parent; }	
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
    	String day = String.valueOf(selectedDay);
    	// The picker's month is zero-based, hence the +1; single digits are zero-padded, so
    	// selectedMonth 0 and selectedDay 7 become "01" and "07".
    	String month = String.valueOf(selectedMonth + 1);
    	if(day.length() == 1){
    		day = "0" + day;
    	}
    	if(month.length() == 1){
    		month = "0" + month;
    	}
    	
    	// Gravar dados para salvar posteriormente
    	parent.subject.mydate = selectedYear + "" + month + "" + day;
    	
    	String lang = Locale.getDefault().getLanguage();
    	
    	// The view is looked up again on each pick and kept in editData.
    	parent.subject.editData = (TextView) parent.subject.findViewById(R.id.data);
    	// Portuguese shows dd/MM/yyyy; every other language shows yyyy-MM-dd.
    	if(lang.equals("pt")){
    		parent.subject.editData.setText(day + "/" + month  + "/" + selectedYear);
    	}else{
    		parent.subject.editData.setText(selectedYear + "-" + month  + "-" + day);
    	}
    	
    	try{
		  	SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");  	  		
	  		Date dateDB = new Date(df.parse(AppUtils.formatDateForDisplay(parent.subject.mydate)).getTime());  		 		    	  			
		  	
		  	Calendar calendar = Calendar.getInstance();
		  	calendar.setTime(dateDB);
		  	              
    	}catch(Exception  e){
    		
    	}
	}
}
