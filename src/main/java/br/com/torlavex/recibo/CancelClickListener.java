/*
 * No button of the delete dialog: it does nothing, so pressing it only closes the dialog and
 * deletes no row.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener owner;

    CancelClickListener(DeleteLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int id) {
    }
}
