/*
 * Attach button handler for GaleriaPro: it vibrates if enabled, then asks any app for an image
 * under request code 2, which returns the picked image's Uri as result data.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.view.View;

class AttachClickListener implements View.OnClickListener {
    final GaleriaPro gallery;

    AttachClickListener(GaleriaPro gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View view) {
        AppUtils.vibrateIfEnabled(this.gallery);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        this.gallery.startActivityForResult(intent, 2);
    }
}
