package br.com.torlavex.recibo;

/**
 * GeraBackup.run posts this to the UI thread once the copy has ended, since views and dialogs may
 * only be updated and shown there.
 */
class FileDateRefreshRunnable implements Runnable {
    final GeraBackup activity;

    FileDateRefreshRunnable(final GeraBackup activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateFileDate();
        // The screen may have been left while the copy ran, and a dialog needs a live window.
        if (!this.activity.isFinishing()) {
            this.activity.doneDialog.show();
        }
    }
}
