/*
 * Static helpers shared by the app's screens. They convert dates between the yyyyMMdd form kept in
 * the database and the dd/MM/yyyy form shown to users, load logo and product pictures from the
 * imgpro and pro tables with bundled assets as fallback, count orders, gate vibration and share
 * files. Each database helper opens its own DatabaseHelper and connection and closes them before
 * returning. The static fields act as app-wide settings: the splash code fills in vibrateEnabled
 * and language, and photoFileName names the gallery screen's working photo.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

public class AppUtils 
{
    /**
     * Name of the working photo in the app's private files directory; GaleriaPro writes, reads and
     * deletes it under this name.
     */
    public static String photoFileName = "im.jpg";
    public static String appFolderName = "Recibo";
    public static String docPrefix = "Doc-";
    public static String packageName = "br.com.torlavex.recibo";
	/**
	 * Only the value 1 turns on the pulse in vibrateIfEnabled; SplashRunnable loads it from the
	 * vibrar column of the device row, and it stays 0 when that row is missing.
	 */
	public static int vibrateEnabled = 0;

	public static String language = "en";

    /**
     * Slices fixed positions without checking for digits, so 12345678 becomes 78/56/1234; any
     * length other than 8 gives an empty string.
     */
    public static String formatDateForDisplay(final String data)
	{
		String retorno = "";
		if(data.length() == 8)
		{
            final String yyyy = data.substring(0, 4);
            final String mm = data.substring(4, 6);
            final String dd = data.substring(6, 8);
            retorno = dd + "/" + mm + "/" + yyyy;
        }
		return retorno;
	}
	
	/**
	 * Decodes the stored bytes of the first imgpro row marked current (vigente 'S'). With no such
	 * row, or a null blob, it uses the logocabec.png asset instead, and it returns null if that
	 * asset can't be read.
	 */
	public static Bitmap loadLogoImage(Context context)
	{
        Bitmap logoimg = null;
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();				                    
        Cursor result = db.rawQuery("select imagem from imgpro where vigente='S'", null);
        
        if (result.moveToFirst())
        {            
            final byte[] blob = result.getBlob(result.getColumnIndex("imagem")); 

            if(blob != null)
            {
        		logoimg = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            }
            else
            {
            	try
            	{
            		logoimg = BitmapFactory.decodeStream(context.getResources().getAssets().open("logocabec.png"));
            	}
            	catch(Exception e)
            	{
            		
            	}
            }
        }
        else
        {
        	try
        	{
				logoimg = BitmapFactory.decodeStream(context.getResources().getAssets().open("logocabec.png"));
        	}
        	catch(Exception e)
        	{
        		
        	}
        }
        
        result.close();
        db.close();
        dbHelper.close();
        
        return logoimg;
	}	

    /**
     * Takes characters 0-1 as day, 3-4 as month and 6-9 as year and ignores the separators, so
     * 12/34/5678 becomes 56783412; any length other than 10 gives an empty string.
     */
    public static String formatDateForDatabase(final String data)
	{
		String retorno = "";
		
		int tamanho = data.length();
		
		if(data != null && tamanho == 10)
		{
			String dd = data.substring(0, 2);
			String mm = data.substring(3, 5);
			String yyyy = data.substring(6, 10);

			retorno = yyyy+mm+dd;
		}
		
		return retorno;
	}

	/**
	 * Uses the product's current imgpro image when one exists, and returns null if that row's blob
	 * is null. Without one it loads an asset named after the first letter of linha1, so "Bolo"
	 * loads b.png. A first character outside a-z, an idinter of 0 or less, or a missing pro row
	 * all load new.png.
	 */
	public static Bitmap loadProductImage(Context context, int idinter)
	{
		Bitmap logoimg = null;

		if(idinter > 0)
		{
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor pro = db.rawQuery("select * from pro where _id = " + idinter, null);

			if (pro.moveToFirst())
			{
				String produto = pro.getString(pro.getColumnIndex("linha1"));
				// The replacement gives substring(0, 1) a character to take; its '1' is not in the
				// letter list, so it leads to new.png.
				if(produto.equals("")) produto = "1-conteudo";

				Cursor result = db.rawQuery("select * from imgpro where vigente='S' and idpro = " + idinter, null);

				if (result.moveToFirst())
				{
					final byte[] blob = result.getBlob(result.getColumnIndex("imagem"));

					if(blob != null)
					{
						logoimg = BitmapFactory.decodeByteArray(blob, 0, blob.length);
					}
				}
				else
				{
					String letra = produto.substring(0, 1).toLowerCase();

					String letras = "abcdefghijklmnopqrstuvxwyz";

					int posicao = letras.indexOf(letra);

					try
					{
						if(posicao >= 0)
						{
							logoimg = BitmapFactory.decodeStream(context.getResources().getAssets().open(letra + ".png"));
						}
						else
						{
							logoimg = BitmapFactory.decodeStream(context.getResources().getAssets().open("new.png"));
						}
					}
					catch(Exception e)
					{

					}
				}

				result.close();
				db.close();
				dbHelper.close();
			}
			else
			{
				try
				{
					logoimg = BitmapFactory.decodeStream(context.getResources().getAssets().open("new.png"));
				}
				catch(Exception e)
				{

				}
			}

			pro.close();
			db.close();
			dbHelper.close();
		}
		else
		{
			try
			{
				logoimg = BitmapFactory.decodeStream(context.getResources().getAssets().open("new.png"));
			}
			catch(Exception e)
			{

			}
		}

		return logoimg;
	}

	/**
	 * Fetches every _id from pedidos and uses the cursor's row count as the total.
	 */
	public static int countOrders(Context context)
	{
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor result = db.rawQuery("select _id from pedidos", null);

		int linhas = result.getCount();

		result.close();
		db.close();
		dbHelper.close();

		return linhas;
	}

	/**
	 * When enabled, the device vibrates for 30 ms.
	 */
	public static void vibrateIfEnabled(Context context)
	{
		if(vibrateEnabled == 1)
		{
			Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibe.vibrate(30);
		}
	}

	/**
	 * Returns false when there is no active network, or when the active one is neither mobile nor
	 * Wi-Fi.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		return networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE || networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * Shares the file through an app chooser, with its name as the subject. Without a mobile or
	 * Wi-Fi connection the user only gets a message, whose OK button runs okListener. A missing
	 * file, or no app able to take it, shows the missingMessage toast.
	 */
	public static void shareFile(Activity activity, File file, String mimeType, int missingMessage, DialogInterface.OnClickListener okListener)
	{
		// getUriForFile throws IllegalArgumentException for a file outside the paths configured
		// for this authority, and it runs before the existence check.
		Uri uri = FileProvider.getUriForFile(activity, "br.com.torlavex.recibo.fileprovider", file);

		if(file.exists())
		{
			if(!isNetworkAvailable(activity))
			{
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
				alertDialog.setTitle(activity.getResources().getString(R.string.mensagem));
				alertDialog.setMessage(activity.getResources().getString(R.string.ativewifi));
				alertDialog.setPositiveButton("Ok", okListener);
				alertDialog.show();
			}
			else
			{
				String[] TO = {""};
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
				emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.vejaanexo));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
				emailIntent.setType(mimeType);
				emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

				try
				{
					activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.selecioneumaaplicacao)));
				}
				catch(ActivityNotFoundException ex)
				{
					Toast.makeText(activity, activity.getResources().getString(missingMessage), Toast.LENGTH_SHORT).show();
				}
			}
		}
		else
		{
			Toast.makeText(activity, activity.getResources().getString(missingMessage), Toast.LENGTH_SHORT).show();
		}
	}
}
