/*
 * Opens SendPed for one order after the optional vibration, passing the order id in the extras
 * under idped, which SendPed.onCreate reads with getInt.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SendPedClickListener implements View.OnClickListener {
    final Principal principal;
    final int pedidoId;

    SendPedClickListener(Principal principal, int pedidoId) {
        this.principal = principal;
        this.pedidoId = pedidoId;
    }

    @Override
    public void onClick(View view) {

        AppUtils.vibrateIfEnabled(this.principal);

        Bundle bundle = new Bundle();
        bundle.putInt("idped", this.pedidoId);

        Intent intent = new Intent(this.principal, SendPed.class);
        intent.putExtras(bundle);

        this.principal.startActivity(intent);

    }
}
