/*
 * After the optional vibration, opens SelecionarModelosTexto for a result with request code 1; the
 * chosen code comes back through ModelSelectedListener.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.view.View;

class OpenModelsListener implements View.OnClickListener {
	private final EditarRotulos activity;
	OpenModelsListener(EditarRotulos activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		// Vibrar se o recurso estiver ativo
		AppUtils.vibrateIfEnabled(activity);
	
		Intent intent = new Intent(activity,SelecionarModelosTexto.class);						
		activity.startActivityForResult(intent,1);													
	}
}
