/*
 * Starts a backup when pressed. It deletes any earlier file of the same name, shows a cancelable
 * progress dialog, prepares the completion dialog and runs GeraBackup.run on a new thread.
 */
package br.com.torlavex.recibo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import java.io.File;

class GenerateBackupClickListener implements View.OnClickListener {
    final GeraBackup activity;

    GenerateBackupClickListener(final GeraBackup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.vibrateIfEnabled(this.activity);

        // Deleting the old file first lets updateFileDate show the not-generated text if this run
        // produces nothing.
        File file = new File(this.activity.getFilesDir(), this.activity.fileName);

        if(file.exists())
        {
            file.delete();
        }

        this.activity.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(R.string.gerandobackup), this.activity.getString(R.string.aguarde), false, true);
        // Shown by FileDateRefreshRunnable once the copy has ended; run() turns it into an error
        // message if the copy fails.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
        alertDialog.setTitle(R.string.operacaoconcluida);
        alertDialog.setMessage(this.activity.getResources().getString(R.string.enviardrive));
        alertDialog.setPositiveButton("OK", new BackupDialogOkListener(this));
        // Assigned before the thread starts, since run() may rewrite it on failure and
        // FileDateRefreshRunnable shows it.
        this.activity.doneDialog = alertDialog;
        new Thread(this.activity).start();
    }
}
