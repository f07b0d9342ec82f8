/*
 * Backup screen: copies the app's database file into a dated file in internal storage and lets the
 * user send it through AppUtils.shareFile. GenerateBackupClickListener prepares progressDialog and
 * doneDialog and runs run() on a worker thread. run() hands back to the UI thread through
 * FileDateRefreshRunnable, which refreshes the file-date label and shows doneDialog. The file name
 * is fixed once per onCreate from the current day, so each backup made on the same day overwrites
 * the same file. Banner and interstitial ads follow the activity lifecycle.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GeraBackup extends Activity implements Runnable
{
    Button generateButton;
    Button sendButton;
    ProgressDialog progressDialog;
    AlertDialog.Builder doneDialog;
    String dateCode;
    Date backupDate;
    TextView fileDateText;
    String fileName = "";
    InterstitialAd interstitialAd;
    private AdView adView;
    
    /**
     * Shows the backup file's name and last-modified time, day-first when the device language is
     * Portuguese and year-first otherwise. When the file doesn't exist it shows the naogerado
     * text.
     */
    public void updateFileDate()
    {
    	String lang = Locale.getDefault().getLanguage();
		SimpleDateFormat sdf;
        fileDateText = (TextView)findViewById(R.id.datafile);
        File file = new File(this.getFilesDir(), fileName);

        if(file.exists())
        {
            Date date = new Date(file.lastModified());

    		if(lang.equals("pt"))
    		{
    			sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    		}
    		else
    		{
    			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		}

    		String formattedDate = sdf.format(date);
    		fileDateText.setText(file.getName() + "  - " + formattedDate);
        }
    	else
    	{
    		fileDateText.setText(R.string.naogerado);
    	}
    }

    @Override
    public void onBackPressed()
    {
        // The interstitial appears only if it has finished loading, after the screen has begun to
        // close; otherwise leaving is silent.
        super.onBackPressed();

        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gera_backup);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}

        this.adView = (AdView)this.findViewById(R.id.adView_backup);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(interstitialRequest);
        this.interstitialAd.setAdListener(new BackupAdListener(this));

		// Makes sure the app folder exists on external storage; the backup itself goes to internal
		// storage.
		String appFolderPath = Environment.getExternalStorageDirectory().toString();
		File appFolder = new File(appFolderPath, AppUtils.appFolderName);
		appFolder.mkdir();

        backupDate = new Date();
        // formatDateForDatabase turns the dd/MM/yyyy text into yyyyMMdd, so the name has the form
        // APP_yyyyMMdd.bkp.
        dateCode = AppUtils.formatDateForDatabase((new SimpleDateFormat("dd/MM/yyyy")).format(backupDate));
        fileName = "APP_" + dateCode + ".bkp";
                
        this.generateButton = findViewById(R.id.btn_gerar);
        this.generateButton.setOnClickListener(new GenerateBackupClickListener(this));

        this.sendButton = findViewById(R.id.btn_send);
        this.sendButton.setOnClickListener(new SendBackupClickListener(this));
        // Fills the label at once from any backup already present.
        this.updateFileDate();
	}

    @Override
    protected void onDestroy() 
    {
        this.adView.destroy();
        
        super.onDestroy();
    }
    
	@Override
    protected void onPause()
    {
        this.adView.pause();
        
        super.onPause();
    }
    
    @Override
    protected void onResume() 
    {
        this.adView.resume();

        super.onResume();
    }
        
	@Override
    public void run()
    {
        try
        {
        	// The copy needs only its target, the internal files directory, to be writable.
        	File filesDir = this.getFilesDir();
            
            // When the directory isn't writable, nothing is copied and no exception is raised.
            // Because the earlier file was deleted, the label then shows the not-generated text.
            if(filesDir.canWrite())
            {
				File newDB = new File(filesDir, fileName);

                // The app's own database file, wherever the system keeps it.
                File currentDB = this.getDatabasePath("dbcoleta");
                // Both channels close even when opening or copying fails.
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                        FileChannel dst = new FileOutputStream(newDB).getChannel()) {
                    // Copies the whole database, src.size() bytes from position 0, into the new
                    // file.
                    dst.transferFrom(src, 0, src.size());
                }
            }
        }
        catch (Exception e)
        {
        	// Turns the completion dialog into an error carrying the exception's message before
        	// FileDateRefreshRunnable shows it.
        	this.doneDialog.setTitle(R.string.errobackup).setMessage(e.getLocalizedMessage());
        }
        finally
        {
        	// Runs in finally so the progress dialog closes, and the outcome shows, even when the
        	// copy fails.
        	this.progressDialog.dismiss();
        	runOnUiThread(new FileDateRefreshRunnable(this));
        }                			
	}
}
