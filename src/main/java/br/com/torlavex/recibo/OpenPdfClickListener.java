/*
 * Click handler for SendPed. It builds the pedido's PDF path in the private files folder and turns
 * it into a content Uri under the app's FileProvider authority. It then sends an ACTION_VIEW
 * intent for that Uri. The pdfnaogerado toast covers both a missing file and a device with no app
 * that views PDFs.
 */
package br.com.torlavex.recibo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Opens this pedido's PDF in a viewer app.
 */
class OpenPdfClickListener implements View.OnClickListener {
    final SendPed activity;

    OpenPdfClickListener(final SendPed activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.vibrateIfEnabled(this.activity);
        File file = new File(this.activity.getFilesDir(), AppUtils.docPrefix + this.activity.pedidoId + ".pdf");
        // getUriForFile only maps the path to a Uri, so it can run before the existence check.
        Uri uri = FileProvider.getUriForFile(this.activity, "br.com.torlavex.recibo.fileprovider", file);

        if(file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            // The viewer reads the private file only through this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try
            {
                this.activity.startActivity(intent);
            }
            catch(ActivityNotFoundException ex)
            {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.pdfnaogerado), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.pdfnaogerado), Toast.LENGTH_SHORT).show();
        }
    }
}
