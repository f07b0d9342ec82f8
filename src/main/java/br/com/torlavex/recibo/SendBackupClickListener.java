package br.com.torlavex.recibo;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Shares today's backup file through an app chooser.
 */
class SendBackupClickListener implements View.OnClickListener {
    final GeraBackup activity;

    SendBackupClickListener(final GeraBackup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.vibrateIfEnabled(this.activity);
        File file = new File(this.activity.getFilesDir(), this.activity.fileName);
        // The authority must equal the FileProvider's declared one, the same string GaleriaPro
        // uses.
        Uri uri = FileProvider.getUriForFile(this.activity, "br.com.torlavex.recibo.fileprovider", file);

        if(file.exists())
        {
            // Only a mobile or Wi-Fi connection counts; otherwise the user just gets a message.
            if(!AppUtils.isNetworkAvailable(this.activity))
            {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
                alertDialog.setTitle(this.activity.getResources().getString(R.string.mensagem));
                alertDialog.setMessage(this.activity.getResources().getString(R.string.ativewifi));
                alertDialog.setPositiveButton("Ok", new WifiDialogOkListener(this));
                alertDialog.show();
            }
            else
            {
                String[] TO = {""};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.vejaanexo));
                // The file name doubles as the subject.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.fileName);
                // A generic binary type lets any app that accepts files take the .bkp attachment.
                emailIntent.setType("application/octet-stream");
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

                try
                {
                    // The chooser makes the user pick a target app each time.
                    this.activity.startActivity(Intent.createChooser(emailIntent, this.activity.getResources().getString(R.string.selecioneumaaplicacao)));
                }
                catch(ActivityNotFoundException ex)
                {
                    // With no app able to handle the send, this shows the same toast as a missing
                    // file.
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.naogerado), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.naogerado), Toast.LENGTH_SHORT).show();
        }
    }
}
