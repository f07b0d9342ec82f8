package br.com.torlavex.recibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Tap handler that opens the gallery for one product.
 */
class OpenGaleriaClickListener implements View.OnClickListener {
    final ListaPro activity;
    final int proId;

    OpenGaleriaClickListener(ListaPro activity, int proId) {
        this.activity = activity;
        this.proId = proId;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrateIfEnabled(activity);
        Bundle bns = new Bundle();
        // The product id goes as int extra "idpro", and that key must match what GaleriaPro reads.
        bns.putInt("idpro", proId);
        Intent it = new Intent(activity, GaleriaPro.class);
        it.putExtras(bns);
        activity.startActivity(it);
    }
}
