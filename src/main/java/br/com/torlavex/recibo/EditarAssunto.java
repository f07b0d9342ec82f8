/*
 * Edit screen for one pedidos row, chosen by the int extra idped. Labels lbl1, lbl2 and lbl6 from
 * device row 1 title the three fields, and the row's linha1 to linha3 fill them. The date view
 * shows the stored data value, formatted by language. Date clicks go to DateButtonListener and
 * saving to SubjectSaveListener. The same setup appears twice: once with a status bar tint on API
 * 21 and up, ending in a return, and once for older devices.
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
import android.widget.TextView;

import java.util.Locale;

public class EditarAssunto extends Activity {
    DatabaseHelper dbHelper;
    SQLiteDatabase db;
    TextView editData;
    EditText edit_linha1;
    EditText edit_linha2;
    EditText edit_linha3;
    String linha1;
    String linha2;
    String linha3;
    String rotulolinha1;
    String rotulolinha2;
    String rotulolinha3;
    TextView txt_linha1;
    TextView txt_linha2;
    TextView txt_linha3;
    /**
     * Row id in pedidos, taken from the idped extra; it is put straight into the query text.
     */
    int id_assunto;
    /**
     * Raw value of the data column, later split as four year digits, two month digits and two day
     * digits.
     */
    String mydate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novo_assunto);
        // On API 21 and up this block runs the whole setup and returns, so the copy after it runs
        // only below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            Intent intent = getIntent();
            if (intent != null) {
                // getInt yields 0 when idped is missing from the extras, and the query then looks
                // for _id 0.
                this.id_assunto = intent.getExtras().getInt("idped");
                this.dbHelper = new DatabaseHelper(this);
                this.db = this.dbHelper.getWritableDatabase();
                Cursor query = this.db.rawQuery("select * from device where _id=1", null);
                // Checking getCount first means a missing device row 1 leaves the label views with
                // their layout text.
                if (query.getCount() > 0 && query.moveToFirst()) {
                    this.rotulolinha1 = query.getString(query.getColumnIndex("lbl1"));
                    this.rotulolinha2 = query.getString(query.getColumnIndex("lbl2"));
                    // The third field takes its label from lbl6, not lbl3.
                    this.rotulolinha3 = query.getString(query.getColumnIndex("lbl6"));
                    this.txt_linha1 = (TextView) findViewById(R.id.lbl_linha1);
                    this.txt_linha1.setText(this.rotulolinha1);
                    this.txt_linha2 = (TextView) findViewById(R.id.lbl_linha2);
                    this.txt_linha2.setText(this.rotulolinha2);
                    this.txt_linha3 = (TextView) findViewById(R.id.lbl_linha3);
                    this.txt_linha3.setText(this.rotulolinha3);
                }
                query.close();
                this.db.close();
                this.dbHelper.close();
                // The helper is closed and reopened between the two queries, so each query gets
                // its own connection.
                this.dbHelper = new DatabaseHelper(this);
                this.db = this.dbHelper.getWritableDatabase();
                // id_assunto is an int, so the text it adds to the SQL is only digits and an
                // optional minus sign.
                Cursor pedidoQuery = this.db.rawQuery("select * from pedidos where _id=" + this.id_assunto, null);
                if (pedidoQuery.getCount() > 0 && pedidoQuery.moveToFirst()) {
                    this.mydate = pedidoQuery.getString(pedidoQuery.getColumnIndex("data"));
                    this.linha1 = pedidoQuery.getString(pedidoQuery.getColumnIndex("linha1"));
                    this.linha2 = pedidoQuery.getString(pedidoQuery.getColumnIndex("linha2"));
                    this.linha3 = pedidoQuery.getString(pedidoQuery.getColumnIndex("linha3"));
                    this.editData = (TextView) findViewById(R.id.data);
                    this.edit_linha1 = (EditText) findViewById(R.id.txt_linha1);
                    this.edit_linha2 = (EditText) findViewById(R.id.txt_linha2);
                    this.edit_linha3 = (EditText) findViewById(R.id.txt_linha3);
                    // This text is replaced a few lines below by the language-based format.
                    this.editData.setText(AppUtils.formatDateForDisplay(this.mydate));
                    this.edit_linha1.setText(this.linha1);
                    this.edit_linha2.setText(this.linha2);
                    this.edit_linha3.setText(this.linha3);
                }
                pedidoQuery.close();
                this.db.close();
                this.dbHelper.close();
            }
            // editData is looked up again because it is only assigned when the pedidos row was
            // found.
            this.editData = (TextView) findViewById(R.id.data);
            // mydate must hold at least eight characters here; a value stored as yyyyMMdd splits
            // into yyyy, MM and dd.
            String year = this.mydate.substring(0, 4);
            String month = this.mydate.substring(4, 6);
            String day = this.mydate.substring(6, 8);
            String language = Locale.getDefault().getLanguage();
            // Brazilian locales also report the language pt, so they show dd/MM/yyyy; every other
            // language shows yyyy-MM-dd.
            if (language.equals("pt")) {
                this.editData.setText(day + "/" + month + "/" + year);
            } else {
                this.editData.setText(year + "-" + month + "-" + day);
            }
            // Listeners are attached only after the fields are filled, so a click never sees them
            // half loaded.
            this.editData.setOnClickListener(new DateButtonListener(this));
            Button btn_gravar = (Button) findViewById(R.id.btn_gravar_assunto);
            btn_gravar.setOnClickListener(new SubjectSaveListener(this));
            // The return stops the duplicated setup below from running a second time.
            return;
        }
        // Below API 21: the same loading and display steps, without the status bar tint.
        Intent intent = getIntent();
        if (intent != null) {
            this.id_assunto = intent.getExtras().getInt("idped");
            this.dbHelper = new DatabaseHelper(this);
            this.db = this.dbHelper.getWritableDatabase();
            Cursor query = this.db.rawQuery("select * from device where _id=1", null);
            if (query.getCount() > 0 && query.moveToFirst()) {
                this.rotulolinha1 = query.getString(query.getColumnIndex("lbl1"));
                this.rotulolinha2 = query.getString(query.getColumnIndex("lbl2"));
                this.rotulolinha3 = query.getString(query.getColumnIndex("lbl6"));
                this.txt_linha1 = (TextView) findViewById(R.id.lbl_linha1);
                this.txt_linha1.setText(this.rotulolinha1);
                this.txt_linha2 = (TextView) findViewById(R.id.lbl_linha2);
                this.txt_linha2.setText(this.rotulolinha2);
                this.txt_linha3 = (TextView) findViewById(R.id.lbl_linha3);
                this.txt_linha3.setText(this.rotulolinha3);
            }
            query.close();
            this.db.close();
            this.dbHelper.close();
            this.dbHelper = new DatabaseHelper(this);
            this.db = this.dbHelper.getWritableDatabase();
            // Same int-only id in the SQL as in the block above.
            Cursor pedidoQuery = this.db.rawQuery("select * from pedidos where _id=" + this.id_assunto, null);
            if (pedidoQuery.getCount() > 0 && pedidoQuery.moveToFirst()) {
                this.mydate = pedidoQuery.getString(pedidoQuery.getColumnIndex("data"));
                this.linha1 = pedidoQuery.getString(pedidoQuery.getColumnIndex("linha1"));
                this.linha2 = pedidoQuery.getString(pedidoQuery.getColumnIndex("linha2"));
                this.linha3 = pedidoQuery.getString(pedidoQuery.getColumnIndex("linha3"));
                this.editData = (TextView) findViewById(R.id.data);
                this.edit_linha1 = (EditText) findViewById(R.id.txt_linha1);
                this.edit_linha2 = (EditText) findViewById(R.id.txt_linha2);
                this.edit_linha3 = (EditText) findViewById(R.id.txt_linha3);
                this.editData.setText(AppUtils.formatDateForDisplay(this.mydate));
                this.edit_linha1.setText(this.linha1);
                this.edit_linha2.setText(this.linha2);
                this.edit_linha3.setText(this.linha3);
            }
            pedidoQuery.close();
            this.db.close();
            this.dbHelper.close();
        }
        this.editData = (TextView) findViewById(R.id.data);
        // Same eight-character yyyyMMdd requirement on mydate as above.
        String year = this.mydate.substring(0, 4);
        String month = this.mydate.substring(4, 6);
        String day = this.mydate.substring(6, 8);
        String language = Locale.getDefault().getLanguage();
        if (language.equals("pt")) {
            this.editData.setText(day + "/" + month + "/" + year);
        } else {
            this.editData.setText(year + "-" + month + "-" + day);
        }
        this.editData.setOnClickListener(new DateButtonListener(this));
        Button btn_gravar = (Button) findViewById(R.id.btn_gravar_assunto);
        btn_gravar.setOnClickListener(new SubjectSaveListener(this));
    }
}
