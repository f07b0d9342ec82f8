/*
 * Main screen. It lists saved pedidos rows ten at a time, with send, edit and long-press delete
 * handlers on each row, searches them through a SearchView, and opens other screens from the
 * drawer and the menu. Each database use opens a DatabaseHelper, queries, and closes everything
 * again, so no connection outlives a method. loadPedidos reads offset and pageSize on every call,
 * so a reload after changing them shows another page. onStart reloads the captions and resets
 * paging before redrawing.
 */
package br.com.torlavex.recibo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Principal extends android.support.v7.app.AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    SearchView searchView;
    DatabaseHelper dbhelper;
    SQLiteDatabase db;
    String label1, label2;
    /**
     * Captions lbl3 to lbl12 are loaded in onStart. Only label1, label2 and label6 appear in list
     * rows.
     */
    String label3, label4, label5, label6;
    String label7, label8, label9;
    String label10, label11, label12;
    /**
     * Set in onCreate from device row 1, after which height is fixed at 300.
     */
    int height, width;
    String statustr="N";
    /**
     * Holds the linha_parte1 layout of the most recently inflated row.
     */
    LinearLayout ll;

    String dateStr;
    String dayStr, monthStr, yearStr;
    /**
     * Today's date as numbers and as zero-padded strings, filled in onCreate. month runs from 1 to
     * 12.
     */
    int year=0, month=0, day=0;
    /**
     * Paging state. offset is the number of rows skipped and pageSize is the page size, both spliced
     * into the LIMIT clause. count holds the total from AppUtils.countOrders.
     */
    int offset=0, count=0, pageSize=10;


    /**
     * Rebuilds the table from scratch for one page of pedidos, newest data first and then by
     * linha1. An empty criterio lists every row. Any other text keeps only rows whose linha1 to
     * linha12 contain it anywhere, and paging is applied after the filter.
     */
    public void loadPedidos(String criterio)
    {
        String lang = Locale.getDefault().getLanguage();
        // SQLite "limit a,b" means skip a rows and return b. For example, offset 20 with pageSize
        // 10 yields rows 21 to 30.
        String filter="select * from pedidos order by data desc, linha1 limit " + offset + "," + pageSize;
        String[] args = null;
        if (!"".equals(criterio))
        {
            filter = "select * from pedidos where linha1 like ? or " +
                    "linha2 like ? or linha3 like ? " +
                    "or linha4 like ? or linha5 like ? " +
                    "or linha6 like ? or linha7 like ? " +
                    "or linha8 like ? or linha9 like ? " +
                    "or linha10 like ? or linha11 like ? " +
                    "or linha12 like ? " +
                    "order by data desc, linha1 limit " + offset + "," + pageSize;
            // The text is bound as a parameter wrapped in % wildcards, so "ab" matches "xaby". A %
            // or _ typed by the user still acts as a wildcard.
            String pattern = "%" + criterio + "%";
            // One copy for each of the twelve ? marks, in their order.
            args = new String[]{pattern, pattern, pattern, pattern, pattern, pattern,
                    pattern, pattern, pattern, pattern, pattern, pattern};
        }
        TableLayout tabela = (TableLayout) findViewById(R.id.tabela_itens);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing first keeps a reload or page change from stacking new rows under the old ones.
        if (tabela.getChildCount() > 0)
            tabela.removeAllViews();
        dbhelper = new DatabaseHelper(this);
        db = dbhelper.getWritableDatabase();

        Cursor cursor = db.rawQuery(filter, args);

        // When no rows match, the table stays empty.
        if (cursor != null && cursor.moveToFirst()){
            do {
                TableRow itemlista = null;
                int id;
                String data;
                String linha1, linha2, linha3;

                id = cursor.getInt(cursor.getColumnIndex("_id"));

                // data is read as yyyyMMdd. substring(6,8) is the day, (4,6) the month and (0,4)
                // the year, giving dd/MM/yyyy in Portuguese and yyyy-MM-dd otherwise.
                if (!cursor.isNull(cursor.getColumnIndex("data"))) {
                    data = cursor.getString(cursor.getColumnIndex("data"));
                    if (lang.equals("pt")){
                        data = data.substring(6, 8) + "/" + data.substring(4, 6) + "/" + data.substring(0, 4);
                    }else {
                        data = data.substring(0, 4) + "-" + data.substring(4, 6) + "-" + data.substring(6, 8);
                    }
                }
                else {
                    data = "";
                }

                // Null text columns are shown as empty strings.
                if (!cursor.isNull(cursor.getColumnIndex("linha1"))) {
                    linha1 = cursor.getString(cursor.getColumnIndex("linha1"));
                }
                else {
                    linha1 = "";
                }

                if (!cursor.isNull(cursor.getColumnIndex("linha2"))) {
                    linha2 = cursor.getString(cursor.getColumnIndex("linha2"));
                }
                else {
                    linha2 = "";
                }

                if (!cursor.isNull(cursor.getColumnIndex("linha3"))) {
                    linha3 = cursor.getString(cursor.getColumnIndex("linha3"));
                }
                else {
                    linha3 = "";
                }

                // Passing tabela with false applies its layout params, while addView at the end
                // does the attaching.
                itemlista = (TableRow) inflater.inflate(R.layout.linha_lista_assunto, tabela, false);
                ll = (LinearLayout) itemlista.findViewById(R.id.linha_parte1);

                TextView col0 = (TextView) itemlista.findViewById(R.id.dataaula);
                col0.setText(data);

                TextView col1 = (TextView) itemlista.findViewById(R.id.linha1);
                TextView r0 = (TextView) itemlista.findViewById(R.id.rt_linha1);
                r0.setText(label1);
                col1.setText(linha1);

                TextView col2 = (TextView) itemlista.findViewById(R.id.linha2);
                TextView r1 = (TextView) itemlista.findViewById(R.id.rt_linha2);
                r1.setText(label2);
                col2.setText(linha2);

                TextView col3 = (TextView) itemlista.findViewById(R.id.linha3);
                TextView r2 = (TextView) itemlista.findViewById(R.id.rt_linha3);
                r2.setText(label6);
                col3.setText(linha3);

                Button buttondel = (Button) itemlista.findViewById(R.id.deletar);
                // Only a long-press handler is attached to delete. Each handler captures this
                // row's _id.
                buttondel.setOnLongClickListener(createDeleteListener(id));

                Button buttonedit = (Button) itemlista.findViewById(R.id.editar);
                buttonedit.setOnClickListener(createEditListener(id));

                Button btnorder = (Button) itemlista.findViewById(R.id.linha_botao_conteudo);
                btnorder.setOnClickListener(createContentListener(id));
                tabela.addView(itemlista);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        dbhelper.close();

    }

    /**
     * A matching drawer item starts its screen. The drawer then closes for any item, and returning
     * true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;

        if (id == R.id.nav_cabec) {
            intent = new Intent(Principal.this, EditPro.class);
            startActivity(intent);

        } else if (id == R.id.nav_config) {
            intent = new Intent(Principal.this, EditarRotulos.class);
            startActivity(intent);

        } else if (id == R.id.nav_sign) {
            intent = new Intent(Principal.this, Editor.class);
            startActivity(intent);

        }  else if (id == R.id.nav_backup) {
            intent = new Intent(Principal.this, GeraBackup.class);
            startActivity(intent);

        }  else if (id == R.id.nav_restore) {
            intent = new Intent(Principal.this, RestaurarBackup.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_logo) {
            intent = new Intent(Principal.this, GaleriaPro.class);
            startActivity(intent);

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Factories that bind a row's _id to its handler. loadPedidos calls one of each for every row.
     */
    View.OnClickListener createContentListener(final int id)
    {
        return new SendPedClickListener(this, id);
    }

    View.OnClickListener createEditListener(final int id)
    {
        return new EditPedidoClickListener(this, id);
    }

    View.OnLongClickListener createDeleteListener(final int id)
    {
        return new PedidoLongClickListener(this, id);
    }

    /**
     * Back first closes an open drawer, and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets up ads, permissions, the template row, toolbar, drawer, search and paging, then draws
     * the first page. onStart, which follows, reloads the captions and draws it again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        setTitle(getString(R.string.app_name));
        Date date = new Date();
        // Always dd/MM/yyyy, whatever the language.
        dateStr = new SimpleDateFormat("dd/MM/yyyy").format(date);

        boolean canUseCamera = false;

        boolean canWrite = false;
        // The two permissions are checked separately. A single request asks for both if either is
        // missing, and its answer arrives in onRequestPermissionsResult under code 1.
        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            canUseCamera=false;
        }else{
            canUseCamera=true;
        }
        permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            canWrite=false;
        }else{
            canWrite=true;
        }

        if(!canUseCamera || !canWrite){

            android.support.v4.app.ActivityCompat.requestPermissions(Principal.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }

        dbhelper = new DatabaseHelper(this);
        db = dbhelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select altura, largura from device where _id=1", null);
        if (cursor.getCount()>0) {
            cursor.moveToFirst();

            height = cursor.getInt(cursor.getColumnIndex("altura"));
            width = cursor.getInt(cursor.getColumnIndex("largura"));
            // Whatever altura holds, height ends at 300 when the device row exists.
            height=300;
        }
        cursor.close();
        db.close();
        dbhelper.close();

        dbhelper = new DatabaseHelper(this);
        db = dbhelper.getWritableDatabase();
        // Ensures a modelos row with _id 1 and an empty nomeass. It is inserted only when missing,
        // so repeated launches add no duplicates.
        cursor = db.rawQuery("select _id from modelos where _id=1", null);
        if (cursor.getCount()==0) {

            ContentValues cv = new ContentValues();
            cv.put("_id", 1);
            cv.put("nomeass", "");
            db.insert("modelos", null,cv);
        }
        cursor.close();
        db.close();
        dbhelper.close();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new OpenNovoAssuntoListener(this));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Total row count, which onStart recomputes as well.
        count = AppUtils.countOrders(this);

        searchView = (SearchView) findViewById(R.id.searchView1);
        searchView.setQueryHint("Localizar");
        // Query and close events go to listener classes that hold this activity.
        searchView.setOnQueryTextListener(new PrincipalQueryListener(this)
        );
        searchView.setOnCloseListener(new PrincipalSearchCloseListener(this));

        try {
            Date date1 = new Date();
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            // month is Calendar.MONTH plus 1, and single digits gain a leading zero, so a day of 5
            // becomes "05".
            day = cal.get(Calendar.DAY_OF_MONTH);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) +  1;
            dayStr = String.valueOf(day);
            monthStr = String.valueOf(month);
            yearStr = String.valueOf(year);
            if (dayStr.length()==1)
            {
                dayStr = "0" + dayStr;
            }
            if (monthStr.length()==1)
            {
                monthStr = "0" + monthStr;
            }
        }catch(Exception ex)
        {

        }
        // Paging buttons. loadPedidos picks up offset and pageSize each time it builds its query.
        Button btnmais = findViewById(R.id.btn_mais);
        // The paging handlers also get this activity. pageSize stays 10 in the shown code.
        btnmais.setOnClickListener(new NextPageClickListener(this));
        Button btnmenos = findViewById(R.id.btn_menos);
        btnmenos.setOnClickListener(new PreviousPageClickListener(this));
        // Draws the first page without a filter.
        loadPedidos("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.principal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(Principal.this, Ajuda.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Answers the request made in onCreate; only code 1 is handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), R.string.concedidas, Toast.LENGTH_SHORT).show();
                } else {

                    AlertDialog.Builder alert_box = new AlertDialog.Builder(Principal.this);
                    alert_box.setTitle(getResources().getString(R.string.mensagem));
                    alert_box.setMessage(R.string.ativarpermissoes);
                    alert_box.setPositiveButton("Ok", new NoOpDialogListener(this));
                    alert_box.show();

                }
                return;
            }
        }
    }

    /**
     * Runs on every return to this screen, so changes made elsewhere show up. The count is
     * refreshed, paging goes back to the first page, captions reload from device row 1, and the
     * list redraws unfiltered.
     */
    @Override
    protected void onStart() {
        super.onStart();
        count = AppUtils.countOrders(this);
        offset = 0;
        dbhelper = new DatabaseHelper(this);
        db = dbhelper.getWritableDatabase();
        // The captions must be loaded before the loadPedidos call below, because each row copies
        // label1, label2 and label6.
        Cursor cursor = db.rawQuery("select * from device where _id=1", null);
        if (cursor != null && cursor.moveToFirst()) {

            label1 = cursor.getString(cursor.getColumnIndex("lbl1"));
            label2 = cursor.getString(cursor.getColumnIndex("lbl2"));
            label3 = cursor.getString(cursor.getColumnIndex("lbl3"));
            label4 = cursor.getString(cursor.getColumnIndex("lbl4"));
            label5 = cursor.getString(cursor.getColumnIndex("lbl5"));
            label6 = cursor.getString(cursor.getColumnIndex("lbl6"));
            label7 = cursor.getString(cursor.getColumnIndex("lbl7"));
            label8 = cursor.getString(cursor.getColumnIndex("lbl8"));
            label9 = cursor.getString(cursor.getColumnIndex("lbl9"));
            label10 = cursor.getString(cursor.getColumnIndex("lbl10"));
            label11 = cursor.getString(cursor.getColumnIndex("lbl11"));
            label12 = cursor.getString(cursor.getColumnIndex("lbl12"));

        }
        cursor.close();
        db.close();
        dbhelper.close();
        loadPedidos("");
    }

}
