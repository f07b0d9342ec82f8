package br.com.torlavex.recibo;

import android.content.ContentValues;
import android.view.View;
import android.widget.CheckBox;

class VigenteCheckListener implements View.OnClickListener {
    final CheckBox checkBox;
    final GaleriaPro gallery;
    final int itemId;

    VigenteCheckListener(GaleriaPro galleryPro, CheckBox checkBox, int itemId) {
        this.gallery = galleryPro;
        this.checkBox = checkBox;
        this.itemId = itemId;
    }

    /**
     * Keeps at most one image per idpro value marked vigente S. First every S row for
     * gallery.idPro is cleared. Then this row is set to S if the box is checked, or N if not.
     * The gallery closes afterwards.
     */
    @Override
    public void onClick(View v) {
        AppUtils.vibrateIfEnabled(this.gallery);
        this.gallery.dbHelper = new DatabaseHelper(this.gallery);
        this.gallery.db = this.gallery.dbHelper.getWritableDatabase();
        if (this.checkBox.isChecked()) {
            ContentValues values = new ContentValues();
            values.put("vigente", "N");
            this.gallery.db.update("imgpro", values, "vigente='S' and idpro=" + this.gallery.idPro,
                    null);
            values.put("vigente", "S");
            this.gallery.db.update("imgpro", values, "_id=" + this.itemId, null);
        } else {
            ContentValues values = new ContentValues();
            values.put("vigente", "N");
            this.gallery.db.update("imgpro", values, "vigente='S' and idpro=" + this.gallery.idPro,
                    null);
            values.put("vigente", "N");
            this.gallery.db.update("imgpro", values, "_id=" + this.itemId, null);
        }
        this.gallery.db.close();
        this.gallery.dbHelper.close();
        this.gallery.finish();
    }
}
