/*
 * Reloads SendPed's interstitial ad with a new empty request whenever the shown one closes, so the
 * next one is ready.
 */
package br.com.torlavex.recibo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdListenerImpl extends AdListener {

    final private SendPed activity;

    AdListenerImpl(SendPed activity) {
        this.activity = activity;

    }

	@Override
	public void onAdClosed() {
		activity.interstitialAd.loadAd(new AdRequest.Builder().build());
	}

}
