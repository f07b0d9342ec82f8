/*
 * Closes the RestaurarBackup activity when the user declines the restore, leaving the database
 * unchanged.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
	private final BackupFileListener parent;
	RestoreCancelListener(BackupFileListener parent) { this.parent = parent; }
	public void onClick(DialogInterface dialog, int which) {
		parent.parent.activity.finish();
	}
}
