/*
 * Dialog click handler whose onClick does nothing; the principal it stores is not used here.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final Principal principal;

    NoOpDialogListener(Principal principal) {
        this.principal = principal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
