/*
 * Handles the No button of the delete prompt by reloading the order list unfiltered through the
 * owner's principal.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final PedidoLongClickListener owner;

    CancelDeleteListener(PedidoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.principal.loadPedidos("");
    }
}
