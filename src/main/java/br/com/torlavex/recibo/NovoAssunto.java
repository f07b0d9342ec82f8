/*
 * Screen for entering a new record. It shows three field captions read from the device settings
 * row, starts the date at today, and hands itself to DatePickerClickListener and
 * SaveOrderClickListener. The date lives in shared fields: dateschool (yyyyMMdd), editData
 * (locale-formatted text) and dayofweek. onCreate seeds them and DateSetListener overwrites them
 * after a pick, so whatever reads them on save sees whichever was set last.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NovoAssunto extends Activity {

    DatabaseHelper dbhelper;
    SQLiteDatabase db;
    /**
     * Captions for the first three lines. The third uses lbl6, as Principal's list rows do.
     */
    String label1, label2, label6;
    TextView txt_linha1, txt_linha2, txt_linha3, editData;
    boolean isstarting=true;
    String monthstr, daystr, yearstr, dateschool;
    /**
     * A Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday.
     */
    int dayofweek=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novo_assunto);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        dbhelper = new DatabaseHelper(this);
        db = dbhelper.getWritableDatabase();
        // Only the settings row with _id 1 is read. Without it the captions stay as the layout
        // defines them.
        Cursor cursor = db.rawQuery("select * from device where _id=1", null);
        if (cursor != null && cursor.moveToFirst()) {


            label1 = cursor.getString(cursor.getColumnIndex("lbl1"));
            label2 = cursor.getString(cursor.getColumnIndex("lbl2"));
            label6 = cursor.getString(cursor.getColumnIndex("lbl6"));
            txt_linha1 = (TextView) findViewById(R.id.lbl_linha1);
            txt_linha1.setText(label1);
            txt_linha2 = (TextView) findViewById(R.id.lbl_linha2);
            txt_linha2.setText(label2);
            txt_linha3 = (TextView) findViewById(R.id.lbl_linha3);
            txt_linha3.setText(label6);
        }
        cursor.close();
        db.close();
        dbhelper.close();

        Date date = new Date();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        daystr = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        yearstr = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH starts at 0, so the +1 and the padding below yield "01" through "12".
        monthstr = String.valueOf(cal.get(Calendar.MONTH) +  1);
        dayofweek = cal.get(Calendar.DAY_OF_WEEK);
        if (daystr.length()==1)
        {
            daystr = "0" + daystr;
        }
        if (monthstr.length()==1)
        {
            monthstr = "0" + monthstr;
        }
        // yyyyMMdd
        dateschool = yearstr + monthstr + daystr;
        String lang = Locale.getDefault().getLanguage();
        editData=(TextView) findViewById(R.id.data);
        // Portuguese locales see dd/MM/yyyy and every other language sees yyyy-MM-dd, the same
        // choice DateSetListener and Principal's list make.
        if (lang.equals("pt")){
            editData.setText(daystr + "/" + monthstr + "/" + yearstr);
        }
        else
        {
            editData.setText(yearstr + "-" + monthstr + "-" + daystr);
        }
        // Picking a date rewrites both editData and dateschool through DateSetListener.
        editData.setOnClickListener(new DatePickerClickListener(this));


        Button btngravar = findViewById(R.id.btn_gravar_assunto);
        // The save handler gets this activity and so can read the label and date fields set above.
        btngravar.setOnClickListener(new SaveOrderClickListener(this));
    }

}
