/*
 * Returns the code given at construction to the caller of SelecionarModelosTexto, under the extra
 * codutf with result code 1, then closes the screen.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.view.View;

class ModelSelectedListener implements View.OnClickListener {
	private final SelecionarModelosTexto activity;
	private final String code;
	ModelSelectedListener(SelecionarModelosTexto activity, String code) { this.activity = activity; this.code = code; }
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("codutf", code);
		activity.setResult(1,intent);
		activity.finish();										
	}
}
