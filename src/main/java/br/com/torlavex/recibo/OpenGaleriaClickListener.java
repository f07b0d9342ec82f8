package br.com.torlavex.recibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Tap handler that opens the gallery for one order.
 */
class OpenGaleriaClickListener implements View.OnClickListener {
    final ListaPro activity;
    final int orderId;

    OpenGaleriaClickListener(ListaPro activity, int orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrateIfEnabled(activity);
        Bundle bns = new Bundle();
        // The order id goes as int extra "idpro", and that key must match what GaleriaPro reads.
        bns.putInt("idpro", orderId);
        Intent it = new Intent(activity, GaleriaPro.class);
        it.putExtras(bns);
        activity.startActivity(it);
    }
}
