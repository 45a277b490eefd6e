/*
 * Marks the panel as loading when a page starts and not loading when it finishes, refreshing its
 * buttons each time.
 */
package com.ralbenia.ad.sdk;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the panel's loading flag and its buttons in step with the page.
 */
final class LoadingWebClient extends WebViewClient {
	private BrowserPanel owner;

	LoadingWebClient(BrowserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Set before refreshButtons, which reads it to choose the stop image and tag 1.
		this.owner.loading = true;
		BrowserPanel.refreshButtons(this.owner);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.owner.loading = false;
		BrowserPanel.refreshButtons(this.owner);
	}
}
