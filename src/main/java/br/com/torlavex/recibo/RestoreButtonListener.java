/*
 * Opens a FileBrowser at the root of external storage so the user can pick a backup file; the pick
 * goes to BackupFileListener, which asks for confirmation.
 */
package br.com.torlavex.recibo;

import android.os.Environment;
import android.view.View;

import java.io.File;

class RestoreButtonListener implements View.OnClickListener {
	final RestaurarBackup activity;
	RestoreButtonListener(RestaurarBackup activity) { this.activity = activity; }	

	public void onClick(View v) {
		// Vibrar se o recurso estiver ativo
		AppUtils.vibrateIfEnabled(activity);
	
		//Selecionar o arquivo para restaurar
		File rootFolder = new File(Environment.getExternalStorageDirectory() + "//");
	  												
		FileBrowser browser = new FileBrowser(activity,rootFolder);
		browser.setFileSelectedListener(new BackupFileListener(this));
		browser.show();
		
	}		
}
