package br.com.torlavex.recibo;

import android.widget.Toast;

class DismissDialogRunnable implements Runnable {
	private final PdfGenerationThread parent;
	DismissDialogRunnable(PdfGenerationThread parent) { this.parent = parent; }		
		@Override
		public void run() {
			// Runs on the UI thread after generation, whether it succeeded or not; a failure is told.
			parent.owner.activity.progressDialog.dismiss();
			parent.owner.activity.showPdfInfo();
			if (parent.failure != null) {
				Toast.makeText(parent.owner.activity, R.string.pdfnaogerado, Toast.LENGTH_LONG).show();
			}
		}
}
