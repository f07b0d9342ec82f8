/*
 * Closes the crop screen without cropping: it vibrates if enabled, then finishes Cortar, leaving
 * its bitmap untouched.
 */
package br.com.torlavex.recibo;

import android.view.View;

class CortarCloseClickListener implements View.OnClickListener {
    final Cortar cortar;

    CortarCloseClickListener(Cortar cortar) {
        this.cortar = cortar;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.cortar);
        this.cortar.finish();
    }
}
