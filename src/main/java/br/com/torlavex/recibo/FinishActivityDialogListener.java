/*
 * Finishes the activity reached through owner.parent.parent when its dialog button is pressed; the
 * dialog and which arguments are ignored.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class FinishActivityDialogListener implements DialogInterface.OnClickListener {
    final RestoreConfirmListener owner;

    FinishActivityDialogListener(RestoreConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.parent.parent.activity.finish();
    }
}
