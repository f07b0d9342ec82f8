package br.com.torlavex.recibo;

import android.content.DialogInterface;

/**
 * OK button of the dialog shown after a backup is started.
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
