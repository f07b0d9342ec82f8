package br.com.torlavex.recibo;

import android.content.DialogInterface;

/**
 * Declining the delete just reloads the unfiltered list.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final PedidoLongClickListener owner;

    CancelDeleteListener(PedidoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.principal.loadPedidos("");
    }
}
