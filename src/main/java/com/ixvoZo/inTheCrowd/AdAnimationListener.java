package com.ixvoZo.inTheCrowd;

import com.google.android.gms.ads.AdListener;

final class AdAnimationListener extends AdListener
{
	final AndroidLauncher launcher;
	
	AdAnimationListener(AndroidLauncher launcher)
	{
		this.launcher=launcher;
	}
	
	@Override
	public final void b()
	{
		// The launcher's adView and slideUpAnimation are read on each call, not captured at
		// construction.
		launcher.adView.startAnimation(launcher.slideUpAnimation);
	}	
}
