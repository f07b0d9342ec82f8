/*
 * When the interstitial held by GeraBackup is closed, starts loading a fresh ad into that same
 * interstitialAd for its next showing.
 */
package br.com.torlavex.recibo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class BackupAdListener extends AdListener {
    final GeraBackup backup;

    BackupAdListener(GeraBackup backup) {
        this.backup = backup;
    }

    @Override
    public void onAdClosed() {
        this.backup.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
