package com.ixvoZo.inTheCrowd;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.reward.b;

/**
 * Sets up the launcher's rewarded video ad and loads it.
 */
final class MobileAdsInitializer implements Runnable {
	final AndroidLauncher launcher;

	MobileAdsInitializer(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		AndroidLauncher.rewardedVideoAd = new b(launcher);
		AndroidLauncher.rewardedVideoAd.loadAd(launcher.rewardedAdUnitId, new e().a());
	}
}
