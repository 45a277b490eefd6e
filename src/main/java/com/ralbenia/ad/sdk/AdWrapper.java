package com.ralbenia.ad.sdk;

/**
 * The banner whose click opened a browser panel.
 */
final class AdWrapper {
	final AdBannerView controller;

	AdWrapper(AdBannerView controller) {
		this.controller = controller;
	}
}
