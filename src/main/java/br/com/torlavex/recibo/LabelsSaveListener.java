package br.com.torlavex.recibo;

import android.content.ContentValues;
import android.view.View;

// Listener do botão de salvar
class LabelsSaveListener implements View.OnClickListener {
		
		private final EditarRotulos activity;
		
		LabelsSaveListener(EditarRotulos activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			// Vibrar se o recurso de vibrar estiver ativo
			AppUtils.vibrateIfEnabled(activity);
		
			// Validando os dados
			activity.changed = true;
						
			// Required fields are lines 1, 2, 3, 5, 6 and 7, and whitespace-only text passes.
			// Label 4 comes from siglaButton and is not checked.
			if (activity.line1Edit.getText().toString().equals("")){
				activity.line1Edit.setError(activity.getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.line2Edit.getText().toString().equals("")){
				activity.line2Edit.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.line3Edit.getText().toString().equals("")){
				activity.line3Edit.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.line5Edit.getText().toString().equals("")){
				activity.line5Edit.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.line6Edit.getText().toString().equals("")){
				activity.line6Edit.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.line7Edit.getText().toString().equals("")){
				activity.line7Edit.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			
			if (activity.changed){
				// Gravando os dados
				activity.dbHelper = new DatabaseHelper(activity);
				activity.db = activity.dbHelper.getWritableDatabase();
					
				ContentValues values = new ContentValues();
				values.put("lbl1",activity.line1Edit.getText().toString());
				values.put("lbl2",activity.line2Edit.getText().toString());
				values.put("lbl3",activity.line3Edit.getText().toString());
				values.put("lbl4",activity.siglaButton.getText().toString());
				values.put("lbl5",activity.line5Edit.getText().toString());
				values.put("lbl6",activity.line6Edit.getText().toString());
				values.put("lbl7",activity.line7Edit.getText().toString());
									
				// Only row _id=1 of device is updated. Without that row nothing is stored, yet the
				// activity still closes.
				activity.db.update("device",values,"_id=1",null);
				activity.db.close();
				activity.dbHelper.close();
			    
				activity.finish();
			}
			
		}		
}
