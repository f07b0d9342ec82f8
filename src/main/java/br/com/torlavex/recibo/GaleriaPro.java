/*
 * Screen for choosing a logo picture. The user takes or attaches a photo, may rotate it and save
 * it, and a table lists the pictures already stored in imgpro for product 1, newest first. A
 * camera photo passes through the private working file named by AppUtils.photoFileName, while a
 * gallery pick arrives as a content URI. The rotate and save buttons stay disabled until either
 * path has put a bitmap in bit. Row taps and long presses go to listener objects built with this
 * activity and the row's imgpro id.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GaleriaPro extends Activity 
{
	ImageView imagefoto;
	int rotation = 0;
	int idPro = 1;
	Bitmap bit;
	DatabaseHelper dbHelper; 
	SQLiteDatabase db;
	
	/**
	 * Writes the bitmap as a JPEG at quality 90 over the working photo file, and closes the screen
	 * if writing fails.
	 */
	public void savePhoto(Bitmap bitmap) 
	{
    	try
    	{
            FileOutputStream out = openFileOutput(AppUtils.photoFileName, MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
    	}    
    	catch(Exception e)
    	{
    		this.finish();
    	}
	}
	
	/**
	 * Builds a FileProvider content URI for the working photo, which lets another app be given
	 * access to a file in the private files directory.
	 */
	final Uri getPhotoUri()
	{
		return FileProvider.getUriForFile(GaleriaPro.this, "br.com.torlavex.recibo.fileprovider", new File(getFilesDir(), AppUtils.photoFileName));
	}
	
	View.OnClickListener createCheckListener(final CheckBox _checkBox, final int _idInter) 
    {
        return new VigenteCheckListener(GaleriaPro.this, _checkBox, _idInter);
    }

    View.OnLongClickListener createDeleteListener(final int _idInter)
	{
		return new DeleteLongClickListener(GaleriaPro.this, _idInter);
	}

	/**
	 * Removes existing rows before rebuilding the table, so repeated calls from onStart don't
	 * stack copies. Any exception ends the fill silently and can leave the table partly built.
	 */
	public void loadRows()
	{
		try
		{
			TableLayout tabela = (TableLayout)this.findViewById(R.id.tabela_itens);
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			Bitmap logoimg;

			if(tabela.getChildCount() > 0) tabela.removeAllViews();

			dbHelper = new DatabaseHelper(this);
			db = dbHelper.getWritableDatabase();

			Cursor result = db.rawQuery("select * from imgpro where idpro = 1 order by _id desc", null);

			if(result.getCount() > 0)
			{
				if (result.moveToFirst()) 
				{
					do
					{ 
						TableRow linha;
						LinearLayout itemlayout;
						ImageView imagem;
						Button deletar;
						CheckBox check;

						final int idinter = result.getInt(result.getColumnIndex("_id"));
						final String vigente = result.getString(result.getColumnIndex("vigente"));
						final byte[] blob = result.getBlob(result.getColumnIndex("imagem"));
						// Reset for each row, so a null blob clears the image instead of repeating
						// the previous row's picture.
						logoimg = null;

						if(blob != null)
						{
							logoimg = BitmapFactory.decodeByteArray(blob, 0, blob.length);
						}

						linha = (TableRow) inflater.inflate(R.layout.linha_lista_galeria_pro, tabela, false);
						itemlayout = (LinearLayout) linha.findViewById(R.id.linha_parte1);
						itemlayout.setBackgroundResource(R.drawable.btn_default_disabled_focused_holo_light);

						imagem = (ImageView) linha.findViewById(R.id.imagelogo);
						imagem.setImageBitmap(logoimg);

						deletar = (Button) linha.findViewById(R.id.deletar);
						deletar.setOnLongClickListener(this.createDeleteListener(idinter));

						check = (CheckBox) linha.findViewById(R.id.btn_check);

						// The checkbox reflects the vigente flag, the same flag loadLogoImage
						// filters on.
						if (vigente.equals("S")) {
							check.setChecked(true);
						} else {
							check.setChecked(false);
						}

						check.setOnClickListener(this.createCheckListener(check, idinter));

						tabela.addView(linha);
					}
					while (result.moveToNext()) ;
				}
			}

			result.close();
			db.close();
			dbHelper.close();
		}
		catch(Exception e)
		{

		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        File file;
        
        // Request 0 reads the working photo back; if the file is missing or can't be decoded, the
        // buttons stay disabled.
        if(requestCode == 0)
        {
			file = new File(getFilesDir(), AppUtils.photoFileName);
			
			if(file.exists())
	        {
				bit = BitmapFactory.decodeFile(file.getAbsolutePath());
				
        		if(bit != null)
        		{
                    ImageView placepic = (ImageView) this.findViewById(R.id.imageFoto);
    				placepic.setImageBitmap(bit);
    				Button gira = (Button)this.findViewById(R.id.girar);
    				gira.setEnabled(true);
    				Button grava = (Button)this.findViewById(R.id.gravar);
    				grava.setEnabled(true);            			
        		}                
	        }
        }
        
        if(requestCode == 2)
        {
        	// A result without data closes the whole screen.
        	if(data == null)
        	{
        		this.finish();        		
        	}
        	else
        	{
        		try
        		{
                    if(resultCode == RESULT_OK && data.getData() != null) 
                    {
                    	Uri imgUri = data.getData();
                        					    
                        try 
                        {
                        	bit = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
	                    	
                        	ImageView placepic = (ImageView) this.findViewById(R.id.imageFoto);
	                    	placepic.setImageBitmap(bit);
			                Button gira = (Button)findViewById(R.id.girar);
			                gira.setEnabled(true);
			                Button grava = (Button)findViewById(R.id.gravar);
			                grava.setEnabled(true);
                        } catch (IOException e) { e.printStackTrace();}
                    }
        		}
        		catch(Exception e)
        		{
        			
        		}
        	}        	
        }                
    }
	
	@Override 
	public void onBackPressed()
    {
		this.finish();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.galeriapro);
                
        // Removing a leftover photo here means onActivityResult can only find a photo written
        // during this visit.
        File file = new File(this.getFilesDir(), AppUtils.photoFileName);

        if(file.exists())
        {
            file.delete();
         }        

        imagefoto = (ImageView)this.findViewById(R.id.imageFoto);
        // Shows the current logo, or the bundled default, until a new picture is chosen.
        imagefoto.setImageBitmap(AppUtils.loadLogoImage(this));
		
        Button btn_fechar = (Button)this.findViewById(R.id.btn_fechar);
        btn_fechar.setOnClickListener(new CloseClickListener(this));

		Button camera = (Button)this.findViewById(R.id.camera);
		camera.setOnClickListener(new CameraClickListener(this));
		Button anexar = (Button)this.findViewById(R.id.anexar);
		anexar.setOnClickListener(new AttachClickListener(this));
                 
        Button girar = (Button)this.findViewById(R.id.girar);
        // Rotate and save need a picture in bit, so they start disabled until onActivityResult
        // enables them.
        girar.setEnabled(false);
        girar.setOnClickListener(new RotateClickListener(this));

        Button gravar = (Button)this.findViewById(R.id.gravar);
        gravar.setEnabled(false);
        gravar.setOnClickListener(new OpenCropClickListener(this));        
	}
	
	@Override
	protected void onStart() 
	{
		// Reloaded on every start, so changes made elsewhere show up when the screen comes back.
		this.loadRows();
		
		super.onStart();
	}
}
