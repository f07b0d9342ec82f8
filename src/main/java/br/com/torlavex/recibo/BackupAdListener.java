package br.com.torlavex.recibo;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;

class BackupAdListener extends a_2 {
    final GeraBackup backup;

    BackupAdListener(GeraBackup backup) {
        this.backup = backup;
    }

    @Override
    public void a() {
        this.backup.interstitialAd.a(new c_2.a_2().a());
    }
}
