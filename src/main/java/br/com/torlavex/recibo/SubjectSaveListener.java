package br.com.torlavex.recibo;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

// Listener do botão Gravar
class SubjectSaveListener implements View.OnClickListener {
	private final EditarAssunto subject;
	SubjectSaveListener(EditarAssunto subject) { this.subject = subject; }	
	
	public void onClick(View v) {				
		//Gravar
		subject.dbHelper = new DatabaseHelper(subject);
		subject.db = subject.dbHelper.getWritableDatabase();
			
		ContentValues values = new ContentValues();
		// date holds the yyyyMMdd string set by DatePickedListener. Fields are saved without
		// validation, empty ones included, to the pedidos row id_assunto.
		values.put("data",subject.mydate);
		values.put("linha1",subject.edit_linha1.getText().toString());
		values.put("linha2",subject.edit_linha2.getText().toString());
		values.put("linha3",subject.edit_linha3.getText().toString());
								
		subject.db.update("pedidos",values,"_id=" + subject.id_assunto,null);
		subject.db.close();
		subject.dbHelper.close();
		
		Toast.makeText(subject.getApplicationContext(), R.string.gravado, Toast.LENGTH_SHORT).show();
		
	    subject.finish();		
	}		
}
