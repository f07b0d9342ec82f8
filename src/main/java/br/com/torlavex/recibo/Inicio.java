/*
 * Splash screen: records the device language in AppUtils.language and, after 1500 ms, runs
 * SplashRunnable. That runnable fills the dbHelper, db and screen-size fields, may measure this
 * layout and then opens the main screen.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.Locale;

public class Inicio extends Activity
{
	int screenWidth, screenHeight;
    DatabaseHelper dbHelper;
    SQLiteDatabase db;
    private static int SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
		}

        AppUtils.language = Locale.getDefault().getLanguage();

        /* Agenda a rotina da splash após o atraso */
        new Handler().postDelayed(new SplashRunnable(this), SPLASH_DELAY);
    }
}
