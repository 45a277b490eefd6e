/*
 * Ends the splash screen. Any message, whatever its what value, opens BookStoreActivity and
 * finishes SplashActivity, so the splash is not left on the back stack.
 */
package com.jx.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@SuppressWarnings("rawtypes")
	public void handleMessage(Message msg) {
		Intent intent = new Intent(this.activity, BookStoreActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
