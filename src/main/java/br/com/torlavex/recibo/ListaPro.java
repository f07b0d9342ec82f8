/*
 * Lists products with their pictures. loadItems reads the pro table, inflates one row per record
 * and shows the image chosen by AppUtils.loadProductImage. Tapping the picture opens the gallery
 * listener for that product's id, and the edit button gets its own listener.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ListaPro extends Activity
{
	DatabaseHelper dbHelper; 
	SQLiteDatabase db;
	LinearLayout itemLayout;
    int pageSize = 1;
    
    View.OnClickListener createImageListener(final int _idInter) 
    {
        return new OpenGaleriaClickListener(this, _idInter);
    }

    View.OnClickListener createEditListener(final int _idInter)
    {
        return new OpenEditProClickListener(this);
    }

    public void loadItems()
    {
        TableLayout tabela = (TableLayout)this.findViewById(R.id.tabela_itens);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Clearing matters because onCreate and onStart both call loadItems on the first launch;
		// without it the row would appear twice.
		if(tabela.getChildCount() > 0) tabela.removeAllViews();

        dbHelper = new DatabaseHelper(this);
        db = dbHelper.getWritableDatabase();
        
        // Only the record with _id 1 is read, so the table shows that product at most.
        Cursor result = db.rawQuery("select * from pro where _id = 1", null);
            
        if (result.moveToFirst())
        {
            do
            { 
                TableRow linha;    
                final int idinter = result.getInt(result.getColumnIndex("_id"));

                linha = (TableRow) inflater.inflate(R.layout.linha_lista_pro, tabela, false);
                itemLayout = (LinearLayout) linha.findViewById(R.id.linha_parte1);
				itemLayout.setBackgroundResource(R.drawable.btn_default_disabled_focused_holo_light);
                
                ImageView imagefoto = (ImageView) linha.findViewById(R.id.imageFoto);
                // This call opens and closes its own database connection, separate from db here.
                Bitmap logoimg = AppUtils.loadProductImage(this, idinter);
                imagefoto.setImageBitmap(logoimg);
				imagefoto.setOnClickListener(this.createImageListener(idinter));

                Button editar = (Button) linha.findViewById(R.id.editar);
                editar.setOnClickListener(this.createEditListener(idinter));
				                    
                tabela.addView(linha);
            }
            while (result.moveToNext());
        }
        
        result.close();
        db.close();
        dbHelper.close();
    }
    
    @Override 
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_pro);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}
    	
        this.loadItems(); 
	}
    
	@Override
	protected void onStart() 
	{	
		super.onStart();
		
        // Reloading on each start picks up a picture changed on another screen.
        this.loadItems();
	}
}
