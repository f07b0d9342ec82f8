/*
 * Restores the database after the user confirms. When external storage is writable, it copies the
 * chosen backup file over the dbcoleta database and shows a completion dialog; any exception shows
 * an error dialog instead. The OK button of each dialog goes to a listener that is handed this
 * object.
 */
package br.com.torlavex.recibo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
	final BackupFileListener parent;
	RestoreConfirmListener(BackupFileListener parent) { this.parent = parent; }
	public void onClick(DialogInterface dialog, int which) {
		try {

			File sd = Environment.getExternalStorageDirectory();

			// If storage is not writable, nothing is copied and no dialog appears.
			if (sd.canWrite()) {
				// The target is the app's dbcoleta database file, and it is overwritten in place.
				File currentDB = parent.parent.activity.getDatabasePath("dbcoleta");

				// Copies the whole backup file, from position 0, over the database. Both channels
				// close even when opening or copying fails.
				try (FileChannel src = new FileInputStream(parent.parent.activity.backupFile).getChannel();
						FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
					// FileOutputStream truncates the database file on opening and writing starts
					// at position 0, so the result takes the backup's contents and size.
					dst.transferFrom(src, 0, src.size());
				}
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(parent.parent.activity);
				alertDialog.setTitle(parent.parent.activity.getResources().getString(R.string.mensagem));
				alertDialog.setMessage(parent.parent.activity.getResources().getString(R.string.operacaoconcluida));
				alertDialog.setPositiveButton("OK",new DismissAndFinishListener(this));		
				alertDialog.show();
			}
		} catch (Exception e) {
			// Failures in opening either file, in the copy, or in building the success dialog all
			// end here.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(parent.parent.activity);
			alertDialog.setTitle(parent.parent.activity.getResources().getString(R.string.mensagem));
			alertDialog.setMessage(parent.parent.activity.getResources().getString(R.string.errorestauracao));
			alertDialog.setPositiveButton("OK",new FinishActivityDialogListener(this));		
			alertDialog.show();
			
		}		
	}
}
