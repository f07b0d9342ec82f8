package br.com.torlavex.recibo;

/**
 * GeraBackup.run posts this to the UI thread, since views may only be updated there.
 */
class FileDateRefreshRunnable implements Runnable {
    final GeraBackup activity;

    FileDateRefreshRunnable(final GeraBackup activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateFileDate();
    }
}
