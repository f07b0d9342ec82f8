/*
 * Opens EditarAssunto for one order. After the optional vibration it puts the order id in the
 * extras under the key idped, the same key SendPed reads its id from.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EditPedidoClickListener implements View.OnClickListener {
    final Principal principal;
    final int pedidoId;

    EditPedidoClickListener(Principal principal, int pedidoId) {
        this.principal = principal;
        this.pedidoId = pedidoId;
    }

    @Override
    public void onClick(View view) {

        AppUtils.vibrateIfEnabled(this.principal);

        Bundle bundle = new Bundle();
        bundle.putInt("idped", this.pedidoId);

        Intent intent = new Intent(this.principal, EditarAssunto.class);
        intent.putExtras(bundle);

        this.principal.startActivity(intent);

    }
}
