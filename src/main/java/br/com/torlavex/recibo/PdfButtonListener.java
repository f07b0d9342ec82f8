/*
 * Starts receipt PDF generation: shows a cancelable progress dialog on SendPed and runs
 * PdfGenerationThread off the UI thread, which later dismisses that dialog.
 */
package br.com.torlavex.recibo;

import android.app.ProgressDialog;
import android.view.View;

//Listener do botão PDF
class PdfButtonListener implements View.OnClickListener {
	
	final SendPed activity;
	
	PdfButtonListener(SendPed activity) { this.activity = activity; }

	public void onClick(View v) {
		AppUtils.vibrateIfEnabled(activity);
		
		 activity.progressDialog = ProgressDialog.show(activity,activity.getString(R.string.gerandorecibo), activity.getResources().getString(R.string.aguarde), false,true);
		 new PdfGenerationThread(this).start();		
	}	
}
