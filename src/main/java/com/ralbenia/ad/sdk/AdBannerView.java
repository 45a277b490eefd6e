/*
 * Builds one banner view from an AdResponse. load() reuses or fetches the ad's cached file and
 * adds an ImageView or a WebView that fills the banner. Once setAdListener has installed the click
 * handler, a click passes clickUrl to the listener if it is still alive, then opens a BrowserPanel
 * on that URL.
 */
package com.ralbenia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralbenia.ad.sdk.listener.AdListener;

import java.lang.ref.WeakReference;

/**
 * One banner: the cached image of an img ad, or the cached page of any other ad in a WebView.
 */
public final class AdBannerView extends FrameLayout implements View.OnClickListener {
	private final AdResponse response;
	private WebView webView;
	/**
	 * Weak, so the banner doesn't keep its listener alive. onClick is registered only in
	 * setAdListener, so it runs only after this reference exists.
	 */
	WeakReference listenerRef;

	public AdBannerView(Context context, AdConfig config, AdResponse response, int width, int height) {
		super(context);
		this.response = response;
		setLayoutParams(new LayoutParams(width, height));
	}

	/**
	 * False when the ad's cached resource is missing and can't be downloaded, or doesn't decode.
	 */
	public boolean load() {
		Context context = getContext();
		if ("img".equals(response.adType)) {
			// An empty URL skips the download; reuse set to true takes a file already cached for
			// this adKey.
			String path = AdNetwork.isEmpty(response.resourceUrl) ? null
					: AdDatabase.cacheResource(context, response.resourceUrl, response.adKey, true);
			Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				return false;
			}
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap(bitmap);
			addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			return true;
		}
		String path = AdNetwork.isEmpty(response.textUrl) ? null
				: AdDatabase.cacheResource(context, response.textUrl, response.adKey, true);
		if (path == null) {
			return false;
		}
		webView = new WebView(context);
		// The page is shown from the cached local file, not from textUrl itself.
		webView.loadUrl("file://" + path);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return true;
	}

	public String getAdId() {
		return response.cacheId;
	}

	/**
	 * pause and startRefresh act only on a page banner; an image banner has no WebView to pause.
	 */
	void pause() {
		if (webView != null) {
			webView.onPause();
		}
	}

	void startRefresh() {
		if (webView != null) {
			webView.onResume();
		}
	}

	void destroy() {
		removeAllViews();
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	void setAdListener(AdListener listener) {
		listenerRef = new WeakReference(listener);
		setOnClickListener(this);
	}

	/**
	 * Touches go to the banner itself, so a page ad's WebView doesn't swallow the click.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void onClick(View view) {
		AdListener listener = (AdListener) listenerRef.get();
		if (listener != null) {
			listener.onClick(response.clickUrl);
		}
		// getContext() must be an Activity, since the panel is given one for its dialog.
		// Constructing the panel also shows it.
		new BrowserPanel((Activity) getContext(), response.clickUrl, new AdWrapper(this));
	}
}
