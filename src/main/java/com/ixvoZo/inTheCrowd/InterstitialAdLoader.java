/*
 * Each run replaces AndroidLauncher's static interstitialAd with a new one for the launcher's ad
 * unit id and starts its load. AndroidPlatform always runs it on the UI thread.
 */
package com.ixvoZo.inTheCrowd;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.j;

/**
 * Sets up the launcher's interstitial and loads it.
 */
final class InterstitialAdLoader implements Runnable {
	final AndroidLauncher launcher;

	InterstitialAdLoader(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		AndroidLauncher.interstitialAd = new j(launcher);
		AndroidLauncher.interstitialAd.setAdUnitId(launcher.interstitialAdUnitId);
		AndroidLauncher.interstitialAd.loadAd(new e().a());
	}
}
