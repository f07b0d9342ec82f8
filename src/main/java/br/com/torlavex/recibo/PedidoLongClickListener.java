/*
 * Built for one order, it keeps the Principal and the order id that both dialog listeners later
 * read through their owner field.
 */
package br.com.torlavex.recibo;

import android.app.AlertDialog;
import android.view.View;

/**
 * A long press asks for confirmation before deleting. Yes goes to DeletePedidoConfirmListener,
 * which removes the file and row; No goes to CancelDeleteListener.
 */
class PedidoLongClickListener implements View.OnLongClickListener {
    final Principal principal;
    final int pedidoId;

    PedidoLongClickListener(Principal principal, int pedidoId) {
        this.principal = principal;
        this.pedidoId = pedidoId;
    }

    @Override
    public boolean onLongClick(View view) {

        AppUtils.vibrateIfEnabled(this.principal);

        AlertDialog alerta;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.principal);
        // Title, message and button texts come from string resources, so they follow the app's
        // locale.
        builder.setTitle(this.principal.getResources().getString(R.string.mensagem));
        builder.setMessage(this.principal.getResources().getString(R.string.confirmaexclusao));
        // Each dialog listener receives this object rather than the id, and reads pedidoId and
        // principal from it only when clicked.
        builder.setPositiveButton(this.principal.getResources().getString(R.string.sim), new DeletePedidoConfirmListener(this));
        builder.setNegativeButton(this.principal.getResources().getString(R.string.nao), new CancelDeleteListener(this));
        alerta = builder.create();
        alerta.show();

        // Returning false reports the long press to the framework as not consumed.
        return false;
    }
}
