/*
 * Yes button of the delete dialog. It deletes the imgpro row owner.itemId through the gallery's
 * shared db fields and closes them. It then calls gallery.loadRows so the list is rebuilt without
 * that row.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener owner;

    DeleteConfirmListener(DeleteLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int id) {
        this.owner.gallery.dbHelper = new DatabaseHelper(this.owner.gallery);
        this.owner.gallery.db = this.owner.gallery.dbHelper.getWritableDatabase();
        this.owner.gallery.db.delete("imgpro", "_id=" + this.owner.itemId, null);
        this.owner.gallery.db.close();
        this.owner.gallery.dbHelper.close();
        this.owner.gallery.loadRows();
    }
}
