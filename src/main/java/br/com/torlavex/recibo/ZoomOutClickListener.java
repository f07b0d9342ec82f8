/*
 * A single tap shrinks the crop view by one zoomOut step, without the vibration other buttons use.
 */
package br.com.torlavex.recibo;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final Cortar cortar;

    ZoomOutClickListener(Cortar cortar) {
        this.cortar = cortar;
    }

    @Override
    public void onClick(View view) {
        this.cortar.cropView.zoomOut();
    }
}
