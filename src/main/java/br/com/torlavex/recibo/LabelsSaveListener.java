/*
 * Validates and saves the receipt labels edited in EditarRotulos. The activity's changed flag
 * starts true, and each empty required field gets an error mark and clears the flag. Only when
 * every check passes are the seven labels written to row 1 of the device table and the activity
 * closed; otherwise the screen stays open showing the errors.
 */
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
			// Label 4 comes from btn_sigla and is not checked.
			if (activity.edit_linha1.getText().toString().equals("")){
				// Every field is checked rather than stopping at the first empty one, so all
				// missing fields show their error at once.
				activity.edit_linha1.setError(activity.getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.edit_linha2.getText().toString().equals("")){
				activity.edit_linha2.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.edit_linha3.getText().toString().equals("")){
				activity.edit_linha3.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.edit_linha5.getText().toString().equals("")){
				activity.edit_linha5.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.edit_linha6.getText().toString().equals("")){
				activity.edit_linha6.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			if (activity.edit_linha7.getText().toString().equals("")){
				activity.edit_linha7.setError(activity.getResources().getString(R.string.preenchimento));
				activity.changed = false;
			}
			
			if (activity.changed){
				// Gravando os dados
				activity.dbHelper = new DatabaseHelper(activity);
				// The helper and database are kept in the activity's fields and are closed below
				// before the activity finishes.
				activity.db = activity.dbHelper.getWritableDatabase();
					
				ContentValues values = new ContentValues();
				// Columns lbl1 to lbl7 follow the fields in order, except that lbl4 takes the
				// btn_sigla button text.
				values.put("lbl1",activity.edit_linha1.getText().toString());
				values.put("lbl2",activity.edit_linha2.getText().toString());
				values.put("lbl3",activity.edit_linha3.getText().toString());
				values.put("lbl4",activity.btn_sigla.getText().toString());
				values.put("lbl5",activity.edit_linha5.getText().toString());
				values.put("lbl6",activity.edit_linha6.getText().toString());
				values.put("lbl7",activity.edit_linha7.getText().toString());
									
				// Only the row with _id 1 is updated; if that row is missing, nothing is written
				// and the activity still finishes.
				activity.db.update("device",values,"_id=1",null);
				activity.db.close();
				activity.dbHelper.close();
			    
				activity.finish();
			}
			
		}		
}
