/*
 * Close button handler for GaleriaPro: it vibrates if enabled, then finishes the gallery.
 */
package br.com.torlavex.recibo;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GaleriaPro gallery;

    CloseClickListener(GaleriaPro gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.gallery);
        this.gallery.finish();
    }
}
