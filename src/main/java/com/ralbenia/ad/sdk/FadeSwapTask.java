/*
 * Removes and destroys the faded-out banner, then starts the fade-in of the new one.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class FadeSwapTask implements Runnable {
	private FadeSwapListener listener;

	FadeSwapTask(FadeSwapListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.oldView != null) {
			listener.oldView.setVisibility(View.GONE);
			listener.controller.adView.removeView(listener.oldView);
			listener.oldView.destroy();
		}
		// Runs even when there is no old banner.
		listener.controller.fadeIn(listener.newView);
	}
}
