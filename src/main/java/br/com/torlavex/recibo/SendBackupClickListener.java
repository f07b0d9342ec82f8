/*
 * Send button of the backup screen: vibrates if enabled and shares the day's backup file, or shows
 * the naogerado toast when that file doesn't exist.
 */
package br.com.torlavex.recibo;

import android.view.View;

import java.io.File;

class SendBackupClickListener implements View.OnClickListener {
    final GeraBackup activity;

    SendBackupClickListener(final GeraBackup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.vibrateIfEnabled(this.activity);
        File file = new File(this.activity.getFilesDir(), this.activity.fileName);
        AppUtils.shareFile(this.activity, file, "application/octet-stream", R.string.naogerado, new WifiDialogOkListener(this));
    }
}
