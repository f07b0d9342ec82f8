/*
 * Deletes an order once the user confirms. It removes the order's PDF from the app folder on
 * external storage if present, deletes the pedidos row by id, then reloads the unfiltered list.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

class DeletePedidoConfirmListener implements DialogInterface.OnClickListener {
    final PedidoLongClickListener owner;

    DeletePedidoConfirmListener(PedidoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The name is docPrefix followed by the id, so order 7 maps to docPrefix + "7.pdf".
        File docFile = new File(Environment.getExternalStorageDirectory() + "/" + AppUtils.appFolderName + "/" + AppUtils.docPrefix + this.owner.pedidoId + ".pdf");
        if (docFile.exists()) {
            docFile.delete();
        }

        // A fresh helper and writable database are opened on Principal's fields and both are
        // closed before the reload.
        this.owner.principal.dbhelper = new DatabaseHelper(this.owner.principal);
        this.owner.principal.db = this.owner.principal.dbhelper.getWritableDatabase();
        this.owner.principal.db.delete("pedidos", "_id=" + this.owner.pedidoId, null);
        this.owner.principal.db.close();
        this.owner.principal.dbhelper.close();
        this.owner.principal.loadPedidos("");

    }
}
