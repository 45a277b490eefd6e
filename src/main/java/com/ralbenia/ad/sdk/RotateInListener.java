/*
 * Finishes the rotate-in started by AdViewController.rotateIn: the banner starts its refresh and
 * begins passing clicks to the AdListener.
 */
package com.ralbenia.ad.sdk;

import android.view.animation.Animation;

final class RotateInListener implements Animation.AnimationListener {
	private AdViewController controller;
	private AdBannerView view;

	RotateInListener(AdViewController controller, AdBannerView view) {
		this.controller = controller;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// This is also the last step after a rotate swap, since RotateSwapTask calls rotateIn.
		this.view.startRefresh();
		this.controller.setClickEnabled(this.view, true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
