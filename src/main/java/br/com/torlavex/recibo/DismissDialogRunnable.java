package br.com.torlavex.recibo;

class DismissDialogRunnable implements Runnable {
	private final PdfGenerationThread parent;
	DismissDialogRunnable(PdfGenerationThread parent) { this.parent = parent; }		
		@Override
		public void run() {
			// Runs on the UI thread after generation, whether it succeeded or not.
			parent.owner.activity.progressDialog.dismiss();
			parent.owner.activity.showPdfInfo();
		}
}
