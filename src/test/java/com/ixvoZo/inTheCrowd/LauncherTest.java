/*
 * Robolectric tests that build AndroidLauncher through the Device helper and check its start-up
 * and its licence dialog. The ad classes in use are stubs, so ads load at once with no network.
 * The dialog tests accept, refuse or cancel, then reopen the app to see whether it asks again.
 */
package com.ixvoZo.inTheCrowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.internal.acz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void appStartsFullScreenWithBannerAdsAndLifecycle() {
		Device device = new Device();
		AndroidLauncher launcher = device.activity;
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(launcher.adView.getParent(), device.graphics().getView().getParent());
		// The settings-client stub only records the app id it was given, so this checks the id the
		// launcher passed.
		assertEquals("YOUR_ADMOB_APP_ID", acz.a().b.appId);
		// The interstitial stub counts as loaded only if an ad unit id was set before loadAd.
		assertTrue(AndroidLauncher.interstitialAd.isLoaded());
		assertTrue(AndroidLauncher.rewardedVideoAd.isLoaded());
		device.click(AlertDialog.BUTTON_POSITIVE);
		device.close();
		// Only the banner stub's pause method sets this flag.
		assertTrue(launcher.adView.paused);
		assertNull(launcher.adView.getParent());
	}

	@Test
	public void bannerSlidesUpWhenItsAdLoads() {
		AndroidLauncher launcher = new Device().activity;
		assertTrue(launcher.slideUpAnimation.hasStarted());
	}

	@Test
	public void eulaShowsOnceAndAcceptingLetsPlayGoOn() {
		Device device = new Device();
		AlertDialog dialog = device.dialog();
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("this game"));
		device.click(AlertDialog.BUTTON_POSITIVE);
		assertNull(device.dialog());
		device.seconds(1.2f);
		assertTrue(device.game().getScreen() instanceof MainMenuScreen);
		device.close();
		device.open();
		// No dialog after reopening shows that the accepted answer outlived the close.
		assertNull(device.dialog());
		assertFalse(device.activity.isFinishing());
	}

	@Test
	public void refusingOrCancellingTheEulaClosesTheApp() {
		Device device = new Device();
		device.click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(device.activity.isFinishing());
		device.close();
		device.open();
		device.dialog().cancel();
		device.frame();
		assertTrue(device.activity.isFinishing());
	}
}
