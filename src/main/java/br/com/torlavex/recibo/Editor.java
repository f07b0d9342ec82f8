/*
 * Single-field editor for nomeass in modelos row 1. onCreate shows the stored name in the nomeass
 * field, writes the field back at once through saveName, and attaches EditorSaveListener to
 * imageButton4.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

public class Editor extends Activity {
    DatabaseHelper dbHelper;
    SQLiteDatabase db;
    private String nomeass;

    /**
     * Reads the nomeass field, updates modelos row 1 with it and closes the connection. Any
     * exception is swallowed, so a failed write shows nothing on screen.
     */
    public void saveName() {
        try {
            String text = ((EditText) findViewById(R.id.nomeass)).getText().toString();
            // Empty text is stored as an empty string. The update changes nothing if modelos has
            // no row with _id 1.
            if (text.length() <= 0) {
                text = "";
            }
            ContentValues values = new ContentValues();
            values.put("nomeass", text);
            this.dbHelper = new DatabaseHelper(getBaseContext());
            this.db = this.dbHelper.getWritableDatabase();
            this.db.update("modelos", values, "_id=1", null);
            this.db.close();
            this.dbHelper.close();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        this.dbHelper = new DatabaseHelper(this);
        this.db = this.dbHelper.getWritableDatabase();
        Cursor nomeuser = this.db.rawQuery("select nomeass from modelos where _id=1", null);
        if (nomeuser.getCount() > 0 && nomeuser.moveToFirst()) {
            this.nomeass = nomeuser.getString(nomeuser.getColumnIndex("nomeass"));
            ((EditText) findViewById(R.id.nomeass)).setText(this.nomeass);
        }
        nomeuser.close();
        this.db.close();
        this.dbHelper.close();
        // Runs right after loading, so row 1 receives the text just shown, or the layout's own
        // text when no row was found.
        saveName();
        ((ImageButton) findViewById(R.id.imageButton4)).setOnClickListener(new EditorSaveListener(this));
    }
}
