/*
 * Waits for a banner's slide-out to end, then posts a RemoveViewTask so the removal happens
 * outside the animation callback.
 */
package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

final class RemoveViewListener implements Animation.AnimationListener {
	/**
	 * Package-private so that RemoveViewTask can read both fields.
	 */
	final AdViewController controller;
	final AdBannerView view;

	RemoveViewListener(AdViewController controller, AdBannerView view) {
		this.controller = controller;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.adView.post(new RemoveViewTask(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
