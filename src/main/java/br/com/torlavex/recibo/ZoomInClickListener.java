/*
 * A single tap enlarges the crop view by one zoomIn step, without the vibration other buttons use.
 */
package br.com.torlavex.recibo;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final Cortar cortar;

    ZoomInClickListener(Cortar cortar) {
        this.cortar = cortar;
    }

    @Override
    public void onClick(View view) {
        this.cortar.cropView.zoomIn();
    }
}
