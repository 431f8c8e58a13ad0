/*
 * Hosts the libGDX game in an Android activity. onCreate builds a full-screen RelativeLayout with
 * the game view at the top and a banner ad view at the bottom. It also builds the ads settings
 * client if none exists yet, requests a banner, and runs the interstitial and ads-initialising
 * tasks on the UI thread. On first start it then shows the EULA dialog. The pause, resume and
 * destroy callbacks keep the banner view in step with the activity lifecycle.
 */
package com.ixvoZo.inTheCrowd;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.reward.b;
import com.google.android.gms.internal.aap;
import com.google.android.gms.internal.aaw;
import com.google.android.gms.internal.aba;
import com.google.android.gms.internal.acg;
import com.google.android.gms.internal.acz;
import com.google.android.gms.internal.ada;
import com.google.android.gms.internal.jt;

public class AndroidLauncher extends AndroidApplication {

	/**
	 * Created once in onCreate. The lifecycle methods check it for null before using it.
	 */
	g adView;

	private final String appId          = "YOUR_ADMOB_APP_ID";
	private final String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	final String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	final String rewardedAdUnitId     = "YOUR_REWARDED_AD_UNIT_ID";
	private final String testDeviceId = "YOUR_TEST_DEVICE_ID";
	private final String WORKAROUND_FOR_BUG_19917_KEY =
			"WORKAROUND_FOR_BUG_19917";

	//ad interstitial
	static j interstitialAd;
	/**
	 * Built in onCreate and set as the content view only after both the game view and the banner
	 * are added.
	 */
	private RelativeLayout rootLayout;

	//ad reward
	static b rewardedVideoAd;

	//slide-up animation
	Animation slideUpAnimation;

	public final void startUiTasks() {
		// Called from onCreate on the UI thread, runOnUiThread runs each task at once, so the
		// interstitial loader finishes before the initializer starts, and both finish before
		// setContentView.
		runOnUiThread (new InterstitialAdLoader(this));

		runOnUiThread (new MobileAdsInitializer(this));
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		requestWindowFeature (Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;

		// The game gets this activity through AndroidPlatform, not directly.
		MainGame mainGame = new MainGame(new AndroidPlatform(this));

		// Sets the full-screen flag and clears the flag that would force the window out of full
		// screen.
		getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags (WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

		rootLayout = new RelativeLayout (this);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		rootLayout.setLayoutParams (rootLayoutParams);
		// initializeForView returns the game's view and does not set content, so the view can
		// share rootLayout with the banner.
		View gameLayout = initializeForView(mainGame, config);
		RelativeLayout.LayoutParams gameLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The game view spans the width, takes its own height and sits at the top. The banner is
		// pinned to the bottom below.
		gameLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		gameLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		gameLayout.setLayoutParams(gameLayoutParam);
		rootLayout.addView (gameLayout);

		//initialize mobile ads sdk
		acz mobileAdsSettingsManager = acz.a();
		// b is checked under acz.a's lock, so the client is built and given appId only when no
		// earlier call has set it.
		synchronized (acz.a) {
			if (mobileAdsSettingsManager.b == null) {
				if (this == null) {
					throw new IllegalArgumentException("Context cannot be null.");
				}
				try {
					aap clientFactory = aba.b();
					mobileAdsSettingsManager.b = (acg) aap.a(this, false, new aaw(clientFactory, this));
					mobileAdsSettingsManager.b.b();
					mobileAdsSettingsManager.b.a(appId,
							com.google.android.gms.a.d.a(new ada(mobileAdsSettingsManager, this)));
				} catch (RemoteException ex) {
					// A remote failure is logged and onCreate carries on.
					jt.c("MobileAdsSettingManager initialization failed", ex);
				}
			}
		}

		//AD
		try {
			// Any exception while building the banner or loading its request is caught and ignored
			// by the empty catch below.
			if (adView == null) {
				adView = new g(this);

				adView.setVisibility (View.VISIBLE);
				adView.setBackgroundColor (Color.TRANSPARENT);
				adView.setAdSize (f.g);
				adView.setAdUnitId (bannerAdUnitId);

				adView.setAdListener(new AdAnimationListener(this));

				RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

				adView.setLayoutParams (bannerLayoutParams);

				rootLayout.addView (adView);

			}
			e adRequestBuilder = new e();

			//register the test devices
			adRequestBuilder.a("YOUR_SECOND_TEST_DEVICE_ID");
			// Two test device ids are added before build() turns the builder into the request
			// passed to adView.a.
			adRequestBuilder.a (testDeviceId);
			d_2 adRequest = adRequestBuilder.a();
			adView.a (adRequest);
		} catch (Exception ex) {

		}

		startUiTasks();
		setContentView (rootLayout);

		// Moves the banner to the end of rootLayout's child order so it is drawn above the game
		// view.
		adView.bringToFront();

		// Runs last, after the content view is set, so the dialog opens over the finished layout.
		showEula();
	}

	/**
	 * On first start a dialog shows the EULA. Accepting records it; refusing or cancelling sends
	 * message 0, which closes the app.
	 */
	private void showEula() {
		// Activity-private preferences hold the eula.accepted flag. Once it is true, the dialog is
		// never shown again.
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		if (preferences.getBoolean("eula.accepted", false)) {
			return;
		}
		// The callback ignores the message's contents, so any message sent to this handler
		// finishes the activity.
		Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				finish();
				return true;
			}
		});
		new AlertDialog.Builder(this)
				.setTitle(R.string.eula_title)
				.setMessage(EulaLoader.readEula(this))
				.setPositiveButton(R.string.eula_accept, new EulaAcceptListener(preferences, this))
				.setNegativeButton(R.string.eula_refuse, new MessageClickListener(handler))
				.setOnCancelListener(new MessageCancelListener(handler))
				.show();
	}

	@Override
	protected void onSaveInstanceState (Bundle outState) {
		// Puts a fixed entry, whose key and value are the same string, into the bundle before the
		// superclass adds its own state.
		outState.putString (WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_KEY);
		super.onSaveInstanceState (outState);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			// The banner is removed from its parent before the superclass tears the activity down.
			ViewGroup parentViewGroup = (ViewGroup) adView.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView (adView);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The banner is handled before the superclass pauses. In onResume it is handled only after
		// the superclass resumes.
		if (adView != null) {adView.b();}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.a();
		}
	}

}
