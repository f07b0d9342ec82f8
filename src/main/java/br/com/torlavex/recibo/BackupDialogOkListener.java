package br.com.torlavex.recibo;

import android.content.DialogInterface;

/**
 * OK button of the dialog shown when a backup has ended.
 */
class BackupDialogOkListener implements DialogInterface.OnClickListener {
    final GenerateBackupClickListener listener;

    BackupDialogOkListener(final GenerateBackupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing; the dialog closes itself when a button is pressed.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
