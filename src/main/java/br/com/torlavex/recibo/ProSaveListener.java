package br.com.torlavex.recibo;

import android.content.ContentValues;
import android.view.View;

// Listener do botão de gravação
class ProSaveListener implements View.OnClickListener {
	
	private final EditPro activity;
	
	ProSaveListener(EditPro activity) { this.activity = activity; }

	public void onClick(View v) {
		// Vibrar se o recurso estiver ativo
		AppUtils.vibrateIfEnabled(activity);
	
		// The flag is set right before the test, so the update always runs.
		activity.isNew = true;
		if (activity.isNew) {
			//Gravar
			activity.dbHelper = new DatabaseHelper(activity);
			activity.db = activity.dbHelper.getWritableDatabase();
				
			ContentValues values = new ContentValues();
			values.put("linha1",activity.edit_linha1.getText().toString());
			values.put("linha2",activity.edit_linha2.getText().toString());
			values.put("linha3",activity.edit_linha3.getText().toString());
			values.put("linha4",activity.edit_linha4.getText().toString());
			values.put("linha5",activity.edit_linha5.getText().toString());
								
			// Updates only the row whose _id equals recordId, pro row 1 as EditPro loads it. The text
			// is stored as typed, empty values included.
			activity.db.update("pro",values,"_id=" + activity.recordId,null);
			activity.db.close();
			activity.dbHelper.close();
		    activity.finish();
		}
		
	}		
}
