/*
 * Click handler for SendPed. It builds the pedido's PDF path in the app's private files folder
 * from docPrefix plus pedidoId. It then passes that path to AppUtils.shareFile with pdfnaogerado
 * as the message string.
 */
package br.com.torlavex.recibo;

import android.view.View;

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
        File file = new File(this.activity.getFilesDir(), AppUtils.docPrefix + this.activity.pedidoId + ".pdf");
        AppUtils.shareFile(this.activity, file, "application/pdf", R.string.pdfnaogerado, null);
    }
}
