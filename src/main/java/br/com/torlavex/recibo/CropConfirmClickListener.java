/*
 * Confirms a crop: after the optional vibration it stores cropView's result in Cortar's bitmap,
 * passes that bitmap to saveCrop, then closes the screen.
 */
package br.com.torlavex.recibo;

import android.view.View;

class CropConfirmClickListener implements View.OnClickListener {
    final Cortar cortar;

    CropConfirmClickListener(Cortar cortar) {
        this.cortar = cortar;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.cortar);
        this.cortar.bitmap = this.cortar.cropView.crop();
        this.cortar.saveCrop(this.cortar.bitmap);
        this.cortar.finish();
    }
}
