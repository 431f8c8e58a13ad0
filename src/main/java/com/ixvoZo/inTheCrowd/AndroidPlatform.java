package com.ixvoZo.inTheCrowd;

import android.view.View;

import com.google.android.gms.ads.e;

import java.util.Locale;

/**
 * The game's callbacks on Android. UI work goes through the launcher's UI thread.
 */
public final class AndroidPlatform implements GameCallbacks {
	final AndroidLauncher launcher;

	public AndroidPlatform(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	/**
	 * The language code: TW or CN for Chinese, else the language, such as en.
	 */
	@Override
	public String getLanguage() {
		Locale locale = Locale.getDefault();
		if (locale.getLanguage().equals("zh")) {
			return locale.getCountry().equals("TW") ? "TW" : "CN";
		}
		return locale.getLanguage();
	}

	/**
	 * Drops the interstitial shown and loads a new one.
	 */
	@Override
	public void reset() {
		launcher.runOnUiThread(new InterstitialAdLoader(launcher));
	}

	@Override
	public void show() {
		setBannerVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		setBannerVisibility(View.GONE);
	}

	private void setBannerVisibility(final int visibility) {
		launcher.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				launcher.adView.setVisibility(visibility);
			}
		});
	}

	/**
	 * The platform code: "a" for Android.
	 */
	@Override
	public String getPlatformCode() {
		return "a";
	}

	@Override
	public String getFooter() {
		return android.os.Build.MODEL;
	}

	/**
	 * Shows the interstitial that was loaded.
	 */
	@Override
	public void showInterstitial() {
		launcher.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AndroidLauncher.interstitialAd != null && AndroidLauncher.interstitialAd.isLoaded()) {
					AndroidLauncher.interstitialAd.show();
				}
			}
		});
	}

	/**
	 * A round end without an ad: the next interstitial is loaded, if the last one was shown.
	 */
	@Override
	public void preloadInterstitial() {
		launcher.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AndroidLauncher.interstitialAd == null || !AndroidLauncher.interstitialAd.isLoaded()) {
					new InterstitialAdLoader(launcher).run();
				}
			}
		});
	}

	/**
	 * A level or the story begins: the banner gets a new ad.
	 */
	@Override
	public void refreshBanner() {
		launcher.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				launcher.adView.a(new e().a());
			}
		});
	}

	@Override
	public void dispose() {
		launcher.finish();
	}
}
