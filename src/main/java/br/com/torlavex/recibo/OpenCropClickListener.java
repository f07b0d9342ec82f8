/*
 * Crop button of the gallery: vibrates if enabled, passes the current bitmap, with any rotation
 * applied, to savePhoto, opens Cortar, and finishes the gallery.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.view.View;

class OpenCropClickListener implements View.OnClickListener {
    final GaleriaPro gallery;

    OpenCropClickListener(GaleriaPro gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrateIfEnabled(this.gallery);
        this.gallery.savePhoto(this.gallery.bit);
        Intent cropIntent = new Intent(this.gallery, Cortar.class);
        this.gallery.startActivity(cropIntent);
        this.gallery.finish();
    }
}
