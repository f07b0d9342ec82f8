/*
 * Tap handler for ListaPro that vibrates when AppUtils allows it and then opens EditPro with no
 * extras.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.view.View;

class OpenEditProClickListener implements View.OnClickListener {
    final ListaPro activity;

    OpenEditProClickListener(ListaPro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(activity);

        Intent it = new Intent(activity, EditPro.class);
        activity.startActivity(it);
    }
}
