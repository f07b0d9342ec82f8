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
        // selectedIndex steps through 90, 180, 270 and then wraps to 0.
        this.gallery.selectedIndex += 90;
        if (this.gallery.selectedIndex > 270) {
            this.gallery.selectedIndex = 0;
        }
        Matrix matrix = new Matrix();
        // The rotation is applied to the already rotated bitmap, so two taps turn the image 90 +
        // 180 = 270 degrees in total.
        matrix.postRotate(this.gallery.selectedIndex);
        this.gallery.bit = Bitmap.createBitmap(this.gallery.bit, 0, 0, this.gallery.bit.getWidth(), this.gallery.bit.getHeight(), matrix, true);
        this.gallery.imagefoto.setImageBitmap(this.gallery.bit);
    }
}
