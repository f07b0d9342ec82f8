/*
 * Lists symbols to choose from. The comma-separated literal is split into tokens, and each token
 * becomes a table row showing it next to a button whose ModelSelectedListener is created with that
 * token. Before anything is chosen, the activity sets result code 1 with an empty codutf extra, so
 * a caller receives that empty value unless a later setResult replaces it. The table is built in
 * onCreate and rebuilt in onStart.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class SelecionarModelosTexto extends Activity {

    DatabaseHelper dbhelper;
    SQLiteDatabase db;
    int height, width;
    public void loadModelos()
    {
        try {
            TableLayout tabela = (TableLayout) findViewById(R.id.show_itens_modelos);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (tabela.getChildCount() > 0)
                tabela.removeAllViews();

            String cod = "$,¢,£,¤,¥,֏,؋,৲,৳,৻,૱,௹,฿,៛,₠,￦," +
                    "₡,₢,₣,₤,₥,₦,₧,₨,₩,₪,₫,€,₭,₮,₯,₰," +
                    "₱,₲,₳,₴,₵,₶,₷,₸,₹,₺,₻,₼,₽,₾,꠸,﷼," +
                    "﹩,＄,￠,￡,￥";

            // Splitting on commas gives one array element per symbol, so a symbol is added by
            // appending it after a comma.
            String[] itens = cod.split(",");
            System.out.println(itens.length);
            for (int i=0;i<itens.length;i++) {

                TableRow itemlista = (TableRow) inflater.inflate(R.layout.linha_modelos_texto, tabela, false);
                TextView col1 = (TextView) itemlista.findViewById(R.id.sigla);
                Button btnselect = (Button) itemlista.findViewById(R.id.btn_select);
                col1.setText(itens[i]);
                // Each listener gets its own row's token, so the row tapped decides what is passed
                // on.
                btnselect.setOnClickListener(createSelectListener(itens[i]));
                tabela.addView(itemlista);
            }
        } catch (Exception ex) {
        }
    }

    View.OnClickListener createSelectListener(final String nomeass)
    {
        return new ModelSelectedListener(this, nomeass);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_modelos_texto);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("codutf", "");
        // Set early so that leaving with Back still returns code 1 and an empty codutf.
        setResult(1, resultIntent);

        dbhelper = new DatabaseHelper(this);
        db = dbhelper.getWritableDatabase();
        // Reads altura and largura from device row 1 into height and width. Both stay 0 if the row
        // is missing.
        Cursor cursor = db.rawQuery("select altura, largura from device where _id=1", null);
        if (cursor != null && cursor.moveToFirst()) {
            height = cursor.getInt(cursor.getColumnIndex("altura"));
            width = cursor.getInt(cursor.getColumnIndex("largura"));
        }
        cursor.close();
        db.close();
        dbhelper.close();

        loadModelos();

    }
    @Override
    protected void onStart() {
        super.onStart();
        // loadModelos clears and redraws the table here as well.
        loadModelos();
    }
}
