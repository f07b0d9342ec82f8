package br.com.torlavex.recibo;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
            if(!AppUtils.isNetworkAvailable((Context)this.activity))
            {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder((Context)this.activity);
                alertDialog.setTitle((CharSequence)this.activity.getResources().getString(R.string.mensagem));
                alertDialog.setMessage((CharSequence)this.activity.getResources().getString(R.string.ativewifi));
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }
            else
            {
                String[] TO = {""};
                Intent emailIntent = new Intent("android.intent.action.SEND");
                emailIntent.putExtra("android.intent.extra.EMAIL", TO);
                emailIntent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.vejaanexo));
                emailIntent.putExtra("android.intent.extra.SUBJECT", fileName);
                emailIntent.setType("application/pdf");
                emailIntent.putExtra("android.intent.extra.STREAM", uri);

                try
                {
                    Intent emailIntent2 = Intent.createChooser(emailIntent, this.activity.getResources().getString(R.string.selecioneumaaplicacao));
                    this.activity.startActivity(emailIntent2);
                }
                catch(ActivityNotFoundException ex)
                {
                    Toast.makeText(this.activity, (CharSequence)this.activity.getResources().getString(R.string.pdfnaogerado), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
        {
            Toast.makeText(this.activity, (CharSequence)this.activity.getResources().getString(R.string.pdfnaogerado), Toast.LENGTH_SHORT).show();
        }
    }
}
