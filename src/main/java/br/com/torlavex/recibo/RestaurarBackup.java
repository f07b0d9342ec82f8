package br.com.torlavex.recibo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import java.io.File;

/**
 * Restores the database dbcoleta from a backup file that the user picks in a FileBrowser.
 */
public class RestaurarBackup extends Activity
{
	/**
	 * The file chosen in the FileBrowser, set by BackupFileListener and copied by
	 * RestoreConfirmListener.
	 */
	File backupFile;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restaurar_backup);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}

		Button restoreButton = findViewById(R.id.btn_restaurar);
		restoreButton.setOnClickListener(new RestoreButtonListener(this));
	}
}
