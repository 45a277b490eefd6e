/*
 * Shows one of three splash images full screen and starts a SplashTimerThread on each onStart.
 * onStop drops any pending message 0 on the SplashHandler.
 */
package com.jx.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.jx.android.R;
import com.jx.android.util.AppUtil;

public class SplashActivity extends Activity {
	Handler handler = new SplashHandler(this);
	/**
	 * If AppUtil.randomInt(3) returns 1 the image is splash02, if 2 it is splash03, and any other
	 * value keeps splash01.
	 */
	private int pickSplashImage(){
		int splashImage = R.drawable.splash01;
		int position = AppUtil.randomInt(3);
		switch (position) {
		case 1:
			splashImage = R.drawable.splash02;
			break;
		case 2:
			splashImage = R.drawable.splash03;
			break;
		}
		return splashImage;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView imageview = new ImageView(this);
		imageview.setScaleType(ImageView.ScaleType.FIT_XY);//让图片填充整个控件
		imageview.setImageResource(pickSplashImage());
		setContentView(imageview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT
				,ViewGroup.LayoutParams.FILL_PARENT));
	}
	@Override
	protected void onStart() {
		super.onStart();
		// A new thread starts on every onStart, so coming back to the splash restarts the wait.
		Thread timer = new SplashTimerThread(this);
		timer.start();
	}
	@Override
	protected void onStop() {
		// A launch still waiting is dropped; onStart posts a new one when the splash shows again.
		handler.removeMessages(0);
		super.onStop();
	}
	
}
