/*
 * Removes and destroys the banner that turned away, then turns the new one in through rotateIn.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class RotateSwapTask implements Runnable {
	private RotateSwapListener listener;

	RotateSwapTask(RotateSwapListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.oldView != null) {
			listener.oldView.setVisibility(View.GONE);
			listener.controller.adView.removeView(listener.oldView);
			listener.oldView.destroy();
		}
		// Runs even when there was no old banner.
		listener.controller.rotateIn(listener.newView);
	}
}
