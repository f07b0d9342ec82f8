/*
 * Edit screen for a five-line record. onCreate copies the linha1 to linha5 columns of row 1 in
 * table pro into the five fields and closes the database. Saving is left to ProSaveListener on the
 * save button.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class EditPro extends Activity {
    DatabaseHelper dbHelper;
    SQLiteDatabase db;
    EditText edit_linha1;
    EditText edit_linha2;
    EditText edit_linha3;
    EditText edit_linha4;
    EditText edit_linha5;
    boolean isNew = true;
    int recordId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editpro);
        // Tinting the status bar needs API 21, so older devices keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        edit_linha1 = (EditText) findViewById(R.id.txt_linha1);
        edit_linha2 = (EditText) findViewById(R.id.txt_linha2);
        edit_linha3 = (EditText) findViewById(R.id.txt_linha3);
        edit_linha4 = (EditText) findViewById(R.id.txt_linha4);
        edit_linha5 = (EditText) findViewById(R.id.txt_linha5);
        dbHelper = new DatabaseHelper(this);
        db = dbHelper.getWritableDatabase();
        // Only the row with _id 1 is read; if it does not exist, the fields keep their layout
        // text.
        Cursor query = db.rawQuery("select * from pro where _id=1", null);
        if (query.moveToFirst()) {
            String linha1 = query.getString(query.getColumnIndex("linha1"));
            String linha2 = query.getString(query.getColumnIndex("linha2"));
            String linha3 = query.getString(query.getColumnIndex("linha3"));
            String linha4 = query.getString(query.getColumnIndex("linha4"));
            String linha5 = query.getString(query.getColumnIndex("linha5"));
            edit_linha1.setText(linha1);
            edit_linha2.setText(linha2);
            edit_linha3.setText(linha3);
            edit_linha4.setText(linha4);
            edit_linha5.setText(linha5);
        }
        // Cursor, database and helper are all closed before the listener is attached, so no
        // connection stays open after onCreate.
        query.close();
        db.close();
        dbHelper.close();
        ((Button) findViewById(R.id.btn_salvar)).setOnClickListener(new ProSaveListener(this));
    }
}
