/*
 * Creates and seeds the SQLite database dbcoleta at schema version 1. onCreate builds the tables
 * device, imgpro, pro, modelos and pedidos, then inserts one empty pro row and one device settings
 * row, both with _id 1, which SendPed later reads with where _id=1. onUpgrade does nothing, so
 * raising the version number leaves the existing schema and rows as they are.
 */
package br.com.torlavex.recibo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(final Context context) {
        super(context, "dbcoleta", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {

        final String deviceTableQuery = "create table device (_id INTEGER primary key, largura INTEGER, altura INTEGER, qualidade INTEGER, vibrar INTEGER, lbl1 TEXT, lbl2 TEXT, lbl3 TEXT, lbl4 TEXT, lbl5 TEXT, lbl6 TEXT, lbl7 TEXT, lbl8 TEXT, lbl9 TEXT, lbl10 TEXT, lbl11 TEXT, lbl12 TEXT);";
        final String imgproTableQuery = "create table imgpro (_id INTEGER primary key autoincrement, idpro INTEGER, data TEXT, vigente TEXT, mensagem TEXT, imagem BLOB);";
        final String proTableQuery = "create table pro (_id INTEGER primary key autoincrement, linha1 TEXT, linha2 TEXT, linha3 TEXT, linha4 TEXT, linha5 TEXT);";
        // Seeds the single pro row with empty strings, so a lookup of _id 1 finds a row before
        // anything has been saved.
        final String proInsertQuery = "insert into pro (_id,linha1,linha2,linha3,linha4,linha5) values (1,'','','','','');";
        final String modelosTableQuery = "create table modelos (_id INTEGER primary key autoincrement, image BLOB, nomeass TEXT);";
        final String pedidosTableQuery = "create table pedidos (_id INTEGER primary key autoincrement, data TEXT, sexo TEXT, linha1 TEXT, linha2 TEXT, linha3 TEXT, linha4 TEXT, linha5 TEXT, linha6 TEXT, linha7 TEXT, linha8 TEXT, linha9 TEXT, linha10 TEXT, linha11 TEXT, linha12 TEXT, status TEXT);";

        sqLiteDatabase.execSQL(deviceTableQuery);
        sqLiteDatabase.execSQL(imgproTableQuery);
        sqLiteDatabase.execSQL(proTableQuery);
        // The pro insert has to run after its create table; the device row is inserted further
        // down, once every table exists.
        sqLiteDatabase.execSQL(proInsertQuery);
        sqLiteDatabase.execSQL(modelosTableQuery);
        sqLiteDatabase.execSQL(pedidosTableQuery);

        // Only lbl1 to lbl7 are filled, so lbl8 to lbl12 stay null; largura and altura start at 0,
        // qualidade at 1 and vibrar at 0.
        final String deviceInsertPt = "insert into device (_id,largura,altura,qualidade,vibrar,lbl1,lbl2,lbl3,lbl4,lbl5,lbl6,lbl7) values (1,0,0,1,0,'Recebemos de','a importância de','R','$','(Reais)','referente a','Recibo de pagamento');";
        final String deviceInsertEn = "insert into device (_id,largura,altura,qualidade,vibrar,lbl1,lbl2,lbl3,lbl4,lbl5,lbl6,lbl7) values (1,0,0,1,0,'Received from','The amount of','US','$','(Dolars)','for','Cash Receipt');";
        final Locale locale = Locale.getDefault();
        final String language = locale.getLanguage();

        // The label language is fixed once from the device locale; every language other than pt
        // gets the English row, and a later locale change does not rewrite it.
        if (language.equals("pt")) {
            sqLiteDatabase.execSQL(deviceInsertPt);
        } else {
            sqLiteDatabase.execSQL(deviceInsertEn);
        }

    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {

    }
}
