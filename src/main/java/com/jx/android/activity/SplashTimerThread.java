/*
 * Queues message 0 on the splash handler for 700 ms later, then ends at once.
 */
package com.jx.android.activity;

class SplashTimerThread extends Thread {
	final SplashActivity activity;

	SplashTimerThread(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	public void run() {
		this.activity.handler.sendEmptyMessageDelayed(0, 700L);
	}
}
