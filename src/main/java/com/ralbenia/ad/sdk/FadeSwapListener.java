/*
 * Ends the fade-out of the outgoing banner by posting a FadeSwapTask, which removes that banner
 * and fades in its successor.
 */
package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

final class FadeSwapListener implements Animation.AnimationListener {
	final AdViewController controller;
	final AdBannerView oldView;
	final AdBannerView newView;

	FadeSwapListener(AdViewController controller, AdBannerView oldView, AdBannerView newView) {
		this.controller = controller;
		this.oldView = oldView;
		this.newView = newView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Posting moves the view changes to a later pass of the UI queue, outside this callback.
		this.controller.adView.post(new FadeSwapTask(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
