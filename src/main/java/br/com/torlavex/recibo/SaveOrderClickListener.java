/*
 * It writes the row through its own helper and database, opened on NovoAssunto's fields and closed
 * before the screen finishes, so nothing stays open after the click.
 */
package br.com.torlavex.recibo;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

/**
 * Inserts a new pedidos row built from the three text fields and NovoAssunto's dateschool. It sets
 * sexo to empty and status to "Ativo".
 */
class SaveOrderClickListener implements View.OnClickListener {
    final NovoAssunto novoAssunto;

    SaveOrderClickListener(NovoAssunto novoAssunto) {
        this.novoAssunto = novoAssunto;
    }

    @Override
    public void onClick(View view) {
        // The casts need txt_linha1 to txt_linha3 to be EditText views in NovoAssunto's layout; a
        // missing id gives null and getText below throws.
        EditText firstLine = (EditText) this.novoAssunto.findViewById(R.id.txt_linha1);
        EditText secondLine = (EditText) this.novoAssunto.findViewById(R.id.txt_linha2);
        EditText thirdLine = (EditText) this.novoAssunto.findViewById(R.id.txt_linha3);

        this.novoAssunto.dbhelper = new DatabaseHelper(this.novoAssunto);
        this.novoAssunto.db = this.novoAssunto.dbhelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // dateschool is stored as given; SendPed slices characters 0 to 8 of data as year, month
        // and day, so it must start with eight digits in that order.
        values.put("data", this.novoAssunto.dateschool);
        values.put("sexo", "");
        values.put("linha1", firstLine.getText().toString());
        values.put("linha2", secondLine.getText().toString());
        values.put("linha3", thirdLine.getText().toString());
        // linha4 to linha12 are not put and stay null in the new row.
        values.put("status", "Ativo");

        this.novoAssunto.db.insert("pedidos", null, values);
        this.novoAssunto.db.close();
        this.novoAssunto.dbhelper.close();
        this.novoAssunto.finish();
    }
}
