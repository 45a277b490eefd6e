/*
 * Keeps an AdView cycling through banners, with one on screen in currentAd and at most one ready
 * in nextAd. requestAd fills nextAd from the ad cache, or else through an AdLoadTask whose
 * onResponse builds the banner and posts message 96. AdHandler then calls showNextAd, which swaps
 * the banner in with a random animation, deletes its cache row, reports the status and posts 99 to
 * refill. AdHandler shares firstRequest, requestPending, lastStatus and windowVisible, and its
 * 30-second message 98 drives each rotation.
 */
package com.ralbenia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralbenia.ad.sdk.listener.AdListener;
import com.ralbenia.ad.sdk.listener.AdStatus;
import com.ralbenia.a3.sdk.widget.AdView;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class AdViewController implements AdResponseListener {
	AdView adView = null;
	private AdBannerView currentAd;
	private AdBannerView nextAd;
	/**
	 * Weak reference to the Activity; each use checks for null before touching it.
	 */
	private WeakReference contextRef = null;
	/**
	 * True while an AdLoadTask is in flight; requestAd will not start another until onResponse,
	 * cancelRequest or scheduleRefresh clears it.
	 */
	private boolean requesting = false;
	private AdLoadTask loadTask = null;
	/**
	 * Built by the first controller only; later constructors ignore their own appKey, appId,
	 * placementId and secret.
	 */
	private static AdConfig config = null;
	boolean firstRequest = true;
	private Random random = new Random(System.currentTimeMillis());
	AdHandler handler = null;
	private AdListener adListener = null;
	AdStatus lastStatus = null;
	/**
	 * True while a ready ad should be displayed at once instead of waiting for the next 98 tick.
	 */
	boolean requestPending = true;
	private AdSettings settings = null;
	boolean windowVisible = true;

	/**
	 * Must run on a thread with a Looper, because AdHandler relies on Handler's no-argument
	 * constructor, which binds to the current thread.
	 */
	public AdViewController(Activity context, AdView adView, String appKey, String appId,
			String placementId, String secret) {
		contextRef = new WeakReference(context);
		this.adView = adView;
		handler = new AdHandler(this);
		settings = AdSettings.getInstance(context);
		if (AppContext.getContext() == null) {
			AppContext.setContext(context.getApplicationContext());
		}
		if (config == null) {
			config = new AdConfig();
			config.setAppKey(appKey);
			config.setAppId(appId);
			config.setPlacementId(placementId);
			AdConfig.reset();
			config.setSecret(secret);
			AdNetwork.init(context, config);
		}
	}

	/**
	 * Keeps the AdView's visibility in step with the outcome and tells the AdListener; the
	 * listener never receives null, because a null status becomes NETWORK_ERROR first.
	 */
	private void reportStatus(AdStatus status) {
		if (status != null && status == AdStatus.SUCCESS) {
			if (adView.getVisibility() != View.VISIBLE) {
				adView.setVisibility(12);
			}
			AdLog.info("AdViewController", "display the ad successfully.");
		} else {
			// Only a VISIBLE view drops and destroys its current ad, so a failure while the view
			// is hidden keeps currentAd.
			if (adView.getVisibility() == View.VISIBLE) {
				adView.setVisibility(20);
				if (currentAd != null) {
					currentAd.destroy();
					currentAd = null;
				}
			}
			if (status == null) {
				status = AdStatus.NETWORK_ERROR;
			}
			AdLog.info("AdViewController", "get AD failed(" + status.toString() + ").");
		}
		if (adListener != null) {
			adListener.onReceiveAdStatus(adView, status);
		}
	}

	/**
	 * Starts a 600 ms Rotate3dAnimation from -90 to 0, with both centre arguments set to half the
	 * AdView's width; RotateInListener enables clicks when it ends.
	 */
	void rotateIn(AdBannerView ad) {
		ad.setVisibility(View.VISIBLE);
		Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(-90.0F, 0.0F, adView.getWidth() / 2,
				adView.getWidth() / 2);
		rotateAnimation.setDuration(600L);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(new AccelerateInterpolator());
		rotateAnimation.setAnimationListener(new RotateInListener(this, ad));
		rotateAnimation.startNow();
		ad.startAnimation(rotateAnimation);
	}

	final void setClickEnabled(AdBannerView ad, boolean enabled) {
		if (enabled) {
			ad.setAdListener(adListener);
		} else {
			ad.setOnClickListener(null);
		}
	}

	final void fadeIn(AdBannerView ad) {
		ad.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(600L);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setInterpolator(new AccelerateInterpolator());
		alphaAnimation.setAnimationListener(new FadeInListener(this, ad));
		alphaAnimation.startNow();
		ad.startAnimation(alphaAnimation);
	}

	/**
	 * Swaps the reserved banner in; whatever happens, the finally block posts 99 so that requestAd
	 * runs again to refill the reserve.
	 */
	final void showNextAd() {
		try {
			Context context = (Context) contextRef.get();
			// With nothing in reserve, a failed last status is reported and a successful one is
			// not reported again.
			if (nextAd == null) {
				if (lastStatus != AdStatus.SUCCESS) {
					reportStatus(lastStatus);
				}
				return;
			}
			AdBannerView oldAd = currentAd;
			// currentAd moves to the new banner before any animation starts, so later calls see it
			// even while the old banner is still leaving.
			currentAd = nextAd;
			nextAd = null;
			adView.addView(currentAd);
			AdBannerView newAd = currentAd;
			if (oldAd != null) {
				// The outgoing banner is paused and stops taking clicks as soon as it starts to
				// leave.
				oldAd.pause();
				setClickEnabled(oldAd, false);
			}
			// pick one of three transitions: slide, 3D rotation or fade
			int state = random.nextInt(100);
			// nextInt(100) gives 0 to 99: 0 to 39 slides (40%), 40 to 69 rotates (30%), and 70 to
			// 99 fades (30%).
			if (state < 40) {
				// Each offsets row holds eight fractions of the view's own size: four for the old
				// ad's exit, then four for the new ad's entry.
				int x = random.nextInt(AdAnimationConfig.offsets.length);
				if (oldAd != null) {
					Animation exitAnimation = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, AdAnimationConfig.offsets[x][0],
							Animation.RELATIVE_TO_SELF, AdAnimationConfig.offsets[x][1],
							Animation.RELATIVE_TO_SELF, AdAnimationConfig.offsets[x][2],
							Animation.RELATIVE_TO_SELF, AdAnimationConfig.offsets[x][3]);

					exitAnimation.setDuration(800L);
					exitAnimation.setAnimationListener(new RemoveViewListener(this, oldAd));
					oldAd.startAnimation(exitAnimation);
				}
				newAd.setVisibility(View.VISIBLE);
				Animation enterAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, AdAnimationConfig.offsets[x][4],
						Animation.RELATIVE_TO_SELF, AdAnimationConfig.offsets[x][5],
						Animation.RELATIVE_TO_SELF, AdAnimationConfig.offsets[x][6],
						Animation.RELATIVE_TO_SELF, AdAnimationConfig.offsets[x][7]);
				enterAnimation.setDuration(800L);
				enterAnimation.setAnimationListener(new SlideInListener(this, newAd));
				newAd.startAnimation(enterAnimation);
			} else if (state < 70) {
				if (oldAd != null) {
					// The new banner stays GONE until RotateSwapTask removes the old one and calls
					// rotateIn.
					newAd.setVisibility(View.GONE);
					Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(0.0F, 90.0F,
							adView.getWidth() / 2, adView.getWidth() / 2);
					rotateAnimation.setDuration(600L);
					rotateAnimation.setFillAfter(true);
					rotateAnimation.setInterpolator(new AccelerateInterpolator());
					rotateAnimation.startNow();
					rotateAnimation
							.setAnimationListener(new RotateSwapListener(this, oldAd, newAd));
					oldAd.startAnimation(rotateAnimation);
				} else {
					rotateIn(newAd);
				}
			} else if (oldAd != null) {
				newAd.setVisibility(View.GONE);
				AlphaAnimation swapAnimation = new AlphaAnimation(1.0F, 0.0F);
				swapAnimation.setDuration(800L);
				swapAnimation.setFillAfter(true);
				swapAnimation.setInterpolator(new AccelerateInterpolator());
				swapAnimation.setAnimationListener(new FadeSwapListener(this, oldAd, newAd));
				swapAnimation.startNow();
				oldAd.startAnimation(swapAnimation);
			} else {
				fadeIn(newAd);
			}
			// Deletes the ad-table row matching the banner's getAdId(), so the cache cannot return
			// that row again.
			if (context != null) {
				AdDatabase.getInstance(context.getApplicationContext()).delete("ad",
						"_id=" + currentAd.getAdId());
			}
			reportStatus(AdStatus.SUCCESS);
		} finally {
			handler.sendEmptyMessage(99);
		}
	}

	public final synchronized void scheduleRefresh() {
		handler.removeMessages(98);
		handler.sendEmptyMessageDelayed(98, 30000L);
		requesting = false;
	}

	public final void setWindowVisible(int visibility) {
		if (visibility == View.VISIBLE) {
			windowVisible = true;
		} else {
			windowVisible = false;
		}
	}

	public final void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * Called from AdLoadTask.onPostExecute. A SUCCESS response becomes a hidden banner in nextAd
	 * only if it loads. The finally block always clears requesting and, while the request is the
	 * first or one is pending, posts 96 so AdHandler decides what to show.
	 */
	@Override
	public final void onResponse(AdResponse response) {
		try {
			lastStatus = response.status;
			if (lastStatus != AdStatus.SUCCESS) {
				return;
			}
			Activity context = (Activity) contextRef.get();
			if (context == null) {
				lastStatus = AdStatus.INTERNAL_ERROR;
				AdLog.info("AdViewController", "Context is null.");
				return;
			}
			AdBannerView adBannerView = new AdBannerView(context, config, response,
					settings.getWidth(), settings.getHeight());
			adBannerView.setVisibility(View.GONE);
			if (!adBannerView.load()) {
				adBannerView.destroy();
				lastStatus = AdStatus.NETWORK_ERROR;
				return;
			}
			this.nextAd = adBannerView;
			return;
		} finally {
			requesting = false;
			if (firstRequest || requestPending) {
				handler.sendEmptyMessage(96);
			}
			AdLog.debug("AdViewController", "once request finished(" + this.lastStatus + ").");
		}
	}

	/**
	 * cancel(false) lets a running download finish, but AsyncTask then calls onCancelled instead
	 * of onPostExecute, so onResponse never fires for that task.
	 */
	public final void cancelRequest() {
		handler.removeMessages(98);
		if (loadTask != null) {
			loadTask.cancel(false);
			loadTask = null;
		}
		requesting = false;
	}

	/**
	 * The checks run in order: hidden window, reserve already full, lost context, request in
	 * flight, no network. Only after all of them pass does it try the cache and then the network.
	 */
	public final void requestAd() {
		AdLog.debug("AdViewController", "request AD start...");
		if (!windowVisible) {
			AdLog.debug("AdViewController", "AdView is invisiable, so cancel request.");
			return;
		}
		// With a banner already in reserve, an immediate 98 tick shows it and restarts the
		// 30-second timer.
		if (nextAd != null) {
			handler.removeMessages(98);
			requesting = false;
			handler.sendEmptyMessage(98);
			return;
		}
		Context context = (Context) contextRef.get();
		if (context == null) {
			lastStatus = AdStatus.INTERNAL_ERROR;
			AdLog.debug("AdViewController", "context is null.");
			return;
		}
		if (requesting) {
			AdLog.debug("AdViewController", "requesting Ad.");
			return;
		}
		if (!AdNetwork.isNetworkAvailable(context)) {
			lastStatus = AdStatus.NETWORK_ERROR;
			AdLog.debug("AdViewController", "network is invaild, pass show AD.");
			return;
		}
		// config is static, so this lock serialises cache reads across every controller in the
		// process.
		synchronized (config) {
			// try a cached ad first: [0] is the stored response, [1] its row id
			String[] adCacheRow = AdDatabase.getInstance(context.getApplicationContext())
					.getAdIds();
			if (adCacheRow != null) {
				String jsonString = adCacheRow[0];
				AdResponse cachedResponse = AdNetwork.parseResponse(jsonString);
				cachedResponse.cacheId = adCacheRow[1];
				if (firstRequest) {
					AdNetwork.init(context, config);
				}
				AdBannerView adBannerView = new AdBannerView(context, config, cachedResponse,
						settings.getWidth(), settings.getHeight());
				adBannerView.setVisibility(View.GONE);
				if (adBannerView.load()) {
					nextAd = adBannerView;
					lastStatus = AdStatus.SUCCESS;
					// Otherwise the cached banner waits in nextAd for the next 98 tick.
					if (firstRequest || requestPending) {
						firstRequest = false;
						requestPending = false;
						showNextAd();
					}
					return;
				}
				// A cached ad that fails to load loses its row and falls through to a network
				// request in the same call.
				AdDatabase.getInstance(context).delete("ad", "_id=" + cachedResponse.cacheId);
				adBannerView.destroy();
			}
		}
		requesting = true;
		String requestUrl = AdNetwork.buildRequestUrl(context, config);
		loadTask = new AdLoadTask(context, this);
		loadTask.execute(new String[] { requestUrl });
	}

	public final boolean hasCurrentAd() {
		return this.currentAd != null;
	}
}
