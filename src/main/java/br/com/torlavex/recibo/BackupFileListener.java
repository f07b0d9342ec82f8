/*
 * Receives the file picked in the restore browser. If it exists, the listener stores it on the
 * RestaurarBackup activity and asks the user to confirm; yes goes to RestoreConfirmListener and no
 * to RestoreCancelListener.
 */
package br.com.torlavex.recibo;

import android.app.AlertDialog;

import java.io.File;

class BackupFileListener implements FileBrowser.FileSelectedListener {
	final RestoreButtonListener parent;
	BackupFileListener(RestoreButtonListener parentListener) { this.parent = parentListener; }		
	
	public void onFileSelected(File file) {
		if ((file.exists()))
		{
			// Stored before the dialog is shown so RestoreConfirmListener can read it as the copy
			// source.
			parent.activity.backupFile = file;
	
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(parent.activity);
			alertDialog.setTitle(parent.activity.getResources().getString(R.string.restaurar));
			alertDialog.setMessage(parent.activity.getResources().getString(R.string.confirmarestaurar));
			alertDialog.setPositiveButton(parent.activity.getResources().getString(R.string.sim),new RestoreConfirmListener(this));
		    alertDialog.setNegativeButton(parent.activity.getResources().getString(R.string.nao), new RestoreCancelListener(this));		
			alertDialog.show();
			
		}
	}		
}
