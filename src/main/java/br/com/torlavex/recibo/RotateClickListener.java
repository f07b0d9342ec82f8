package br.com.torlavex.recibo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class RotateClickListener implements View.OnClickListener {
    final GaleriaPro gallery;

    RotateClickListener(GaleriaPro gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrateIfEnabled(this.gallery);
        // rotation steps through 90, 180, 270 and then wraps to 0.
        this.gallery.rotation += 90;
        if (this.gallery.rotation > 270) {
            this.gallery.rotation = 0;
        }
        Matrix matrix = new Matrix();
        // The bitmap is already turned by the earlier taps, so each tap adds one 90 degree step.
        matrix.postRotate(90);
        this.gallery.bit = Bitmap.createBitmap(this.gallery.bit, 0, 0, this.gallery.bit.getWidth(), this.gallery.bit.getHeight(), matrix, true);
        this.gallery.imagefoto.setImageBitmap(this.gallery.bit);
    }
}
