/*
 * Runs on the main thread after the splash delay. It makes sure the external app folder exists and
 * loads the saved screen size and vibration setting from device row 1. When no size is stored yet,
 * it measures the splash layout and saves a scaled size. It then opens Principal and finishes
 * Inicio, so back doesn't return to the splash.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.LinearLayout;

import java.io.File;

class SplashRunnable implements Runnable {
    final Inicio activity;

    SplashRunnable(final Inicio activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String appFolderPath = Environment.getExternalStorageDirectory().toString();
        File appFolder = new File(appFolderPath, AppUtils.appFolderName);
        appFolder.mkdir();
        
        this.activity.dbHelper = new DatabaseHelper(this.activity);
        this.activity.db = this.activity.dbHelper.getWritableDatabase();
        
        Cursor dados = this.activity.db.rawQuery("select altura, largura, vibrar from device where _id=1", null);
        int largura = 0;
        int altura = 0;
        
        if(dados.getCount() > 0)
        {
        	if(dados.moveToFirst())
        	{
        		altura = dados.getInt(dados.getColumnIndex("altura"));
                largura = dados.getInt(dados.getColumnIndex("largura"));
				AppUtils.vibrateEnabled = dados.getInt(dados.getColumnIndex("vibrar"));
        	}
        }
        
        dados.close();
        this.activity.db.close();
        this.activity.dbHelper.close();
        
        // Measuring only happens while either stored value is 0, so once a size is saved later
        // launches skip it.
        if(largura == 0 || altura == 0)
        {
	        LinearLayout telaPrincipal = (LinearLayout) this.activity.findViewById(R.id.teladevice);
	        
	        // The longer side becomes the width whatever the orientation, so a 1080 by 1920
	        // portrait layout gives width 1920 and height 1080.
	        if(telaPrincipal.getWidth() > telaPrincipal.getHeight())
	        {
	        	this.activity.screenWidth = telaPrincipal.getWidth();
	        	this.activity.screenHeight = telaPrincipal.getHeight();
	        }
	        else
	        {
	        	this.activity.screenHeight = telaPrincipal.getWidth();
	        	this.activity.screenWidth = telaPrincipal.getHeight();
	        }

			// Integer scaling to 75% and 85%: 1920 becomes 1440 and 1080 becomes 918.
			this.activity.screenWidth = this.activity.screenWidth * 75 / 100;
			this.activity.screenHeight = this.activity.screenHeight * 85 / 100;
	        
	        this.activity.dbHelper = new DatabaseHelper(this.activity);
	        this.activity.db = this.activity.dbHelper.getWritableDatabase();
	        // With no row _id 1 this update changes nothing, and the measurement repeats on the
	        // next launch.
	        this.activity.db.execSQL("update device set largura="+this.activity.screenWidth + ", altura="+this.activity.screenHeight+" where _id=1;");	        
	        this.activity.db.close();	        
	        this.activity.dbHelper.close();
	    }
       
        Intent it = new Intent(this.activity, Principal.class); 
        this.activity.startActivity(it);
        this.activity.finish();
    }
}
