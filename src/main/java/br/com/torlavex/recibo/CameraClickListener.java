/*
 * Camera button handler for GaleriaPro: it vibrates if enabled, then asks a camera app to write
 * its photo to the gallery's photo Uri under request code 0.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final GaleriaPro gallery;

    CameraClickListener(GaleriaPro gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.gallery);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.gallery.getPhotoUri());
        // The camera app can write into the Uri the gallery hands out only with this grant.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        this.gallery.startActivityForResult(intent, 0);
    }
}
