/*
 * Long-press handler for one gallery row: it vibrates if enabled, then asks for confirmation. Yes
 * runs DeleteConfirmListener with this itemId, and No runs CancelClickListener, which leaves the
 * row alone.
 */
package br.com.torlavex.recibo;

import android.app.AlertDialog;
import android.view.View;

class DeleteLongClickListener implements View.OnLongClickListener {
    final GaleriaPro gallery;
    final int itemId;

    DeleteLongClickListener(GaleriaPro galleryPro, int itemId) {
        this.gallery = galleryPro;
        this.itemId = itemId;
    }

    @Override
    public boolean onLongClick(View v) {
        AppUtils.vibrateIfEnabled(this.gallery);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.gallery);
        builder.setTitle(this.gallery.getResources().getString(R.string.mensagem));
        builder.setMessage(this.gallery.getResources().getString(R.string.confirmaexclusao));
        builder.setPositiveButton(this.gallery.getResources().getString(R.string.sim),
                new DeleteConfirmListener(this));
        builder.setNegativeButton(this.gallery.getResources().getString(R.string.nao),
                new CancelClickListener(this));
        builder.show();
        // Returning false leaves the long press unconsumed, so the view's click handling can still
        // run when the touch ends.
        return false;
    }
}
