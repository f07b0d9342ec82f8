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
 * Shares this pedido's PDF through an app chooser.
 */
class EmailClickListener implements View.OnClickListener {
    final SendPed activity;

    EmailClickListener(final SendPed activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.vibrateIfEnabled(this.activity);
        String fileName = AppUtils.docPrefix + this.activity.pedidoId + ".pdf";
        File file = new File(this.activity.getFilesDir(), fileName);
        Uri uri = FileProvider.getUriForFile(this.activity, "br.com.torlavex.recibo.fileprovider", file);

        if(file.exists())
        {
            // Only a mobile or Wi-Fi connection counts; otherwise the user just gets a message.
            if(!AppUtils.isNetworkAvailable(this.activity))
            {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
                alertDialog.setTitle(this.activity.getResources().getString(R.string.mensagem));
                alertDialog.setMessage(this.activity.getResources().getString(R.string.ativewifi));
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }
            else
            {
                String[] TO = {""};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.vejaanexo));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                emailIntent.setType("application/pdf");
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

                try
                {
                    this.activity.startActivity(Intent.createChooser(emailIntent, this.activity.getResources().getString(R.string.selecioneumaaplicacao)));
                }
                catch(ActivityNotFoundException ex)
                {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.pdfnaogerado), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.pdfnaogerado), Toast.LENGTH_SHORT).show();
        }
    }
}
