/*
 * OK button of the no-connection dialog on the send path; the alert dialog closes itself when a
 * button is pressed, and nothing else runs.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class WifiDialogOkListener implements DialogInterface.OnClickListener {
    final SendBackupClickListener listener;

    WifiDialogOkListener(final SendBackupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
