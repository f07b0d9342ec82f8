package br.com.torlavex.recibo;

import android.view.View;
import android.widget.Toast;

// Listener do botão Gravar
class EditorSaveListener implements View.OnClickListener {
	private final Editor activity;
	EditorSaveListener(Editor activity) { this.activity = activity; }	
	public void onClick(View v) {
		// Vibrar se o recurso de vibrar estiver ativo
		AppUtils.vibrateIfEnabled(activity);
	
		//Gravar nome de arquivo
		activity.saveName();
			
		//Finalizar activity
		Toast.makeText(activity,activity.getResources().getString(R.string.gravado),Toast.LENGTH_LONG).show();

		// The toast stays visible after finish(), since it is not tied to the activity window.
		activity.finish();
				
	}		
}
