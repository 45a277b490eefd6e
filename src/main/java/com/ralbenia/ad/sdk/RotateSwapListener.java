/*
 * Posts a RotateSwapTask when the old banner finishes turning away, so its removal and the new
 * banner's rotate-in happen outside this callback.
 */
package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

final class RotateSwapListener implements Animation.AnimationListener {
	final AdViewController controller;
	/**
	 * Package-private so that RotateSwapTask reads the two banners directly.
	 */
	final AdBannerView oldView;
	final AdBannerView newView;

	RotateSwapListener(AdViewController controller, AdBannerView oldView, AdBannerView newView) {
		this.controller = controller;
		this.oldView = oldView;
		this.newView = newView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.controller.adView.post(new RotateSwapTask(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
