/*
 * Hides a banner whose exit animation has finished, detaches it from the AdView and destroys it.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class RemoveViewTask implements Runnable {
	private RemoveViewListener listener;

	RemoveViewTask(RemoveViewListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.view != null) {
			listener.view.setVisibility(View.GONE);
			listener.controller.adView.removeView(listener.view);
			listener.view.destroy();
		}
	}
}
