/*
 * Draws a one-page receipt on a background thread from text held on SendPed: a framed border, the
 * logo, provider lines, a title, two wrapped text blocks beside their labels and, when modelos row
 * 1 exists, a signature block. The page is saved in the app's private files folder as docPrefix
 * plus pedidoId plus ".pdf". Any throwable is kept in failure, and DismissDialogRunnable is then
 * posted to the UI thread either way.
 */
package br.com.torlavex.recibo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

class PdfGenerationThread extends Thread {
	final PdfButtonListener owner;
	// What stopped this run, if anything; DismissDialogRunnable tells the user.
	Throwable failure;

	PdfGenerationThread(PdfButtonListener owner) { this.owner = owner; }

	public void run(){
    	try{
	  		
    		PdfDocument document = new PdfDocument();
	  		
	  		// The page is 593 by 840 points, close to A4; all coordinates below are in these
	  		// points, with y growing downward.
	  		PageInfo pageInfo = new PageInfo.Builder(593,840,1).create();
	  		Page page = document.startPage(pageInfo);
	  		// Monospace matters because labels and values are aligned by padding with spaces,
	  		// which lines up only when every character has the same width.
	  		Typeface textTypeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
	  		Typeface labelTypeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
	  		
	  		Canvas canvas = page.getCanvas();
	  		   		
	  		//Configuração do quadro ao redor da página
	  		Paint paint = new Paint();
	  		paint.setColor(Color.parseColor("#000000"));
	  		paint.setStyle(Style.STROKE);
	  		paint.setStrokeWidth(3);
	  		paint.setTextSize(11);
	  		
	  		canvas.drawRoundRect(new RectF(10, 47, 583, 800), 15, 15, paint);
	  		
	  		// Adição da logotipo
	  		Rect dst = new Rect(25,55,97,127);
	  		canvas.drawBitmap(AppUtils.loadLogoImage(owner.activity), null, dst, null);
	  		  	  		
	  		// Linhas do prestador
	  		paint.setStyle(Style.FILL);
	  		paint.setStrokeWidth(1);
	  		paint.setTextSize(11);
	  		paint.setTypeface(textTypeface);
	  		// Provider lines start at x 110, right of the logo drawn from 25 to 97, and step 15
	  		// points down.
	  		canvas.drawText(owner.activity.proLine1,110,65,paint);
	  		canvas.drawText(owner.activity.proLine2,110,80,paint);
	  		canvas.drawText(owner.activity.proLine3,110,95,paint);
	  		canvas.drawText(owner.activity.proLine4,110,110,paint);
	  		canvas.drawText(owner.activity.proLine5,110,125,paint);
	  		
	  		// Título
	  		paint.setStyle(Style.FILL);
	  		paint.setStrokeWidth(1);
	  		paint.setTextSize(30);
	  		paint.setTypeface(textTypeface);
	  		canvas.drawText(owner.activity.centerText(owner.activity.label7),20,190,paint);
	  		
	  		paint.setStrokeWidth(1);
	  		paint.setTextSize(18);
	  		paint.setTypeface(labelTypeface);
	  		
	  		// The first block wraps line1 to 50 characters minus the label width plus one; a
	  		// 9-character label leaves 40 per line. Each wrapped line is then padded by that same
	  		// width so that it starts after the label.
	  		String[] lines = owner.activity.wrapText(owner.activity.line1,50 - (owner.activity.label1.length()+1));
	  		
	  		// Indexes 0 to 3 are read, so wrapText has to return at least four entries; any entry
	  		// beyond the fourth is not drawn.
	  		lines[0] = owner.activity.prependSpaces(lines[0],owner.activity.label1.length()+1);
	  		lines[1] = owner.activity.prependSpaces(lines[1],owner.activity.label1.length()+1);
	  		lines[2] = owner.activity.prependSpaces(lines[2],owner.activity.label1.length()+1);
	  		lines[3] = owner.activity.prependSpaces(lines[3],owner.activity.label1.length()+1);
	  		
	  		canvas.drawText(owner.activity.label1,20,240,paint);
	  		// lines[0] shares baseline 240 with the label, so its padding places it just after the
	  		// label; later lines step 20 points down.
	  		canvas.drawText(lines[0],20,240,paint);
	  		canvas.drawText(lines[1],20,260,paint);
	  		canvas.drawText(lines[2],20,280,paint);
	  		canvas.drawText(lines[3],20,300,paint);
	  		
	  		canvas.drawText(owner.activity.label2,20,330,paint);
						
	  		paint.setStyle(Style.FILL);
	  		paint.setStrokeWidth(1);
	  		paint.setTextSize(18);  		  		    	  	
	  		paint.setTypeface(textTypeface);
	  		// The middle line joins label3 trimmed, label4 directly after it, then line2 and
	  		// label5 separated by spaces, and it is drawn on the label2 baseline 330 after
	  		// padding.
	  		String line4 = owner.activity.label3.trim() + owner.activity.label4 + " " + owner.activity.line2 + " " + owner.activity.label5;
	  				
	  		line4 = owner.activity.prependSpaces(line4,owner.activity.label2.length()+1);
	  		
	  		canvas.drawText(line4,20,330,paint);
	  		
	  		paint.setStyle(Style.FILL);
	  		paint.setStrokeWidth(1);
	  		paint.setTextSize(18);
	  		paint.setTypeface(labelTypeface);
	  		canvas.drawText(owner.activity.label6,20,370,paint);
	  		
	  		paint.setTypeface(textTypeface);
  		
	  		// The second block repeats the scheme for line3 beside label6, but uses five lines,
	  		// indexes 0 to 4, starting at baseline 370.
	  		lines = owner.activity.wrapText(owner.activity.line3,50 - (owner.activity.label6.length()+1));
  		
	  		lines[0] = owner.activity.prependSpaces(lines[0],owner.activity.label6.length()+1);
	  		lines[1] = owner.activity.prependSpaces(lines[1],owner.activity.label6.length()+1);
	  		lines[2] = owner.activity.prependSpaces(lines[2],owner.activity.label6.length()+1);
	  		lines[3] = owner.activity.prependSpaces(lines[3],owner.activity.label6.length()+1);
	  		lines[4] = owner.activity.prependSpaces(lines[4],owner.activity.label6.length()+1);
	  		
	  		canvas.drawText(lines[0],20,370,paint);
	  		canvas.drawText(lines[1],20,390,paint);
	  		canvas.drawText(lines[2],20,410,paint);
	  		canvas.drawText(lines[3],20,430,paint);
	  		canvas.drawText(lines[4],20,450,paint);
	  		
	  		// Assinatura
	  		
	  		owner.activity.dbHelper = new DatabaseHelper(owner.activity);
	  		// The helper and database are stored on the activity and closed in the finally below,
	  		// even if the query or the drawing fails.
	  		owner.activity.database = owner.activity.dbHelper.getWritableDatabase();
	  		
	  		Cursor c = owner.activity.database.rawQuery("select nomeass from modelos where _id=1",null);
	  		try {
		  		// Without row 1 in modelos, the signature block is skipped and the page is still
		  		// finished and saved.
		  		if(c.getCount() > 0 && c.moveToFirst()){
		  		  	String nomeAssinatura = c.getString(c.getColumnIndex("nomeass"));
					
		  		  	if (nomeAssinatura.trim().length() == 0){
		  		  		nomeAssinatura = owner.activity.getString(R.string.assinante);
		  		  	}
	  		  			  		  
		  			// Name and date are centred in a 50-character monospace width, so a
		  			// 20-character name gets (50-20)/2 = 15 leading spaces.
		  			nomeAssinatura = owner.activity.prependSpaces(nomeAssinatura,(50 - nomeAssinatura.length()) / 2); 
		  		  	String dateLine = owner.activity.prependSpaces(owner.activity.dateText,(50 - owner.activity.dateText.length()) / 2);
	  		  			  								
		  			canvas.drawText("Assinatura:",60,630,paint);
		  		  	canvas.drawLine(200,635,500,635,paint);
						
		  		  	paint.setTypeface(textTypeface);
		  		    canvas.drawText(nomeAssinatura,70,665,paint);
		  		  	canvas.drawText(dateLine,70,685,paint);
		  		}	
	  		} finally {
	  			c.close();
	  			owner.activity.database.close();
	  			owner.activity.dbHelper.close();
	  		}
	  		  		  		  		  	  		
	  		// PdfDocument requires the page to be finished before writeTo is called.
	  		document.finishPage(page);
	  				
	  		// Gravar em arquivo PDF na pasta de programa			
	  		try {
	  	    	File pdfFile = new File(owner.activity.getFilesDir(),AppUtils.docPrefix + owner.activity.pedidoId + ".pdf");

	  	    	if(pdfFile.exists()){
	  	    		pdfFile.delete();
	  	    	}	
						
	  			FileOutputStream osw = owner.activity.openFileOutput(pdfFile.getName(),Context.MODE_PRIVATE);
	  			try {
	  	    		// The document is closed even if writing fails, then the stream; a failure
	  	    		// here is recorded in failure and still lets the dialog close.
	  	    		document.writeTo(osw);
	  			} finally {
	  	    		document.close();
	  	    		osw.close();
	  			}
	  		}catch(Exception e){
	  			Log.i("LOGS","erooooo------");
	  			failure = e;
	  		}
    		
    	}catch(Throwable e){
    		// Qualquer falha na geração é guardada; o diálogo é fechado e o usuário avisado
    		failure = e;
    	}
    	owner.activity.runOnUiThread(new DismissDialogRunnable(this));
    	
	}
}
