/*
 * Label settings screen. onCreate reads lbl1 to lbl7 from device row 1, shows six of them in text
 * fields, and shows lbl4 as the text of btn_sigla. Tapping btn_sigla runs OpenModelsListener, and
 * a result with request code 1 can replace that button's text. btn_gravar hands saving to
 * LabelsSaveListener.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class EditarRotulos extends Activity {
    DatabaseHelper dbHelper;
    SQLiteDatabase db;
    EditText edit_linha1;
    EditText edit_linha2;
    EditText edit_linha3;
    EditText edit_linha5;
    EditText edit_linha6;
    EditText edit_linha7;
    String linha1;
    String linha2;
    String linha3;
    String linha4;
    String linha5;
    String linha6;
    String linha7;
    Button btn_sigla;
    boolean changed = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and the result code is not checked. A non-empty codutf
        // extra replaces the button text; an empty one keeps the old text.
        if (requestCode == 1) {
            String codutf = data.getStringExtra("codutf");
            if (!codutf.equals("")) {
                ((Button) findViewById(R.id.btn_sigla)).setText(codutf);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editar_rotulos);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        edit_linha1 = (EditText) findViewById(R.id.linha1);
        edit_linha2 = (EditText) findViewById(R.id.linha2);
        edit_linha3 = (EditText) findViewById(R.id.linha3);
        // lbl4 is shown on a Button rather than an EditText, so unlike the other six it cannot be
        // typed in.
        btn_sigla = (Button) findViewById(R.id.btn_sigla);
        edit_linha5 = (EditText) findViewById(R.id.linha5);
        edit_linha6 = (EditText) findViewById(R.id.linha6);
        edit_linha7 = (EditText) findViewById(R.id.linha7);
        dbHelper = new DatabaseHelper(this);
        db = dbHelper.getWritableDatabase();
        Cursor query = db.rawQuery("select * from device where _id=1", null);
        // With no device row 1, the fields keep their layout text and the linha strings stay null.
        if (query != null && query.moveToFirst()) {
            linha1 = query.getString(query.getColumnIndex("lbl1"));
            linha2 = query.getString(query.getColumnIndex("lbl2"));
            linha3 = query.getString(query.getColumnIndex("lbl3"));
            linha4 = query.getString(query.getColumnIndex("lbl4"));
            linha5 = query.getString(query.getColumnIndex("lbl5"));
            linha6 = query.getString(query.getColumnIndex("lbl6"));
            linha7 = query.getString(query.getColumnIndex("lbl7"));
            // These lookups return the same views found above, so only the setText calls change
            // anything.
            edit_linha1 = (EditText) findViewById(R.id.linha1);
            edit_linha1.setText(linha1);
            edit_linha2 = (EditText) findViewById(R.id.linha2);
            edit_linha2.setText(linha2);
            edit_linha3 = (EditText) findViewById(R.id.linha3);
            edit_linha3.setText(linha3);
            btn_sigla = (Button) findViewById(R.id.btn_sigla);
            btn_sigla.setText(linha4);
            edit_linha5 = (EditText) findViewById(R.id.linha5);
            edit_linha5.setText(linha5);
            edit_linha6 = (EditText) findViewById(R.id.linha6);
            edit_linha6.setText(linha6);
            edit_linha7 = (EditText) findViewById(R.id.linha7);
            edit_linha7.setText(linha7);
        }
        // Cursor, database and helper close before the listeners are attached, so no connection
        // stays open after onCreate.
        query.close();
        db.close();
        dbHelper.close();
        ((Button) findViewById(R.id.btn_sigla)).setOnClickListener(new OpenModelsListener(this));
        ((Button) findViewById(R.id.btn_gravar)).setOnClickListener(new LabelsSaveListener(this));
    }
}
