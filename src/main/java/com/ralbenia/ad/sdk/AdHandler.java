/*
 * Runs AdViewController's timing on the handler's thread: message 98 is a 30-second refresh tick,
 * 99 starts a request, 97 shows the buffered ad, and 96 follows a finished request.
 */
package com.ralbenia.ad.sdk;

import android.os.Handler;
import android.os.Message;

import com.ralbenia.ad.sdk.listener.AdStatus;

final class AdHandler extends Handler {
	private AdViewController controller;

	AdHandler(AdViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 98:
			// periodic refresh, rescheduled every 30 seconds
			this.controller.handler.sendEmptyMessageDelayed(98, 30000L);
			if (this.controller.windowVisible) {
				this.controller.showNextAd();
			}
			break;
		case 99:
			this.controller.requestAd();
			break;
		case 97:
			this.controller.showNextAd();
			break;
		case 96:
			// On the first completed request, the ad is shown if it loaded, and otherwise a new
			// request starts at once.
			if ((this.controller.firstRequest) && (this.controller.requestPending)) {
				this.controller.firstRequest = false;
				if (this.controller.lastStatus == AdStatus.SUCCESS) {
					this.controller.requestPending = false;
					this.controller.showNextAd();
				} else {
					this.controller.requestAd();
				}
			} else if (this.controller.requestPending) {
				// Restarts the tick, so the next rotation comes a full 30 seconds after this
				// display.
				this.controller.handler.removeMessages(98);
				this.controller.handler.sendEmptyMessageDelayed(98, 30000L);
				this.controller.requestPending = false;
				this.controller.showNextAd();
			} else if (!this.controller.hasCurrentAd()) {
				this.controller.showNextAd();
			}
			break;
		}
	}
}
