/*
 * Fetches one ad in the background. doInBackground downloads the text at the given URL, decodes
 * and parses it, downloads the ad's resources, and labels the result SUCCESS, NO_FILL,
 * NETWORK_ERROR or INTERNAL_ERROR. A SUCCESS also stores the raw text in the ad table.
 * onPostExecute then hands the response to the listener and drops the listener, context and
 * response.
 */
package com.ralbenia.ad.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.ralbenia.ad.sdk.listener.AdStatus;

import java.lang.ref.WeakReference;

public final class AdLoadTask extends AsyncTask<String, Void, Void> {
	private AdResponseListener listener = null;
	/**
	 * Weak, so a queued or running task does not keep the caller's Context alive.
	 */
	private WeakReference contextRef = null;
	private AdResponse response = null;

	public AdLoadTask(Context context, AdResponseListener listener) {
		contextRef = new WeakReference(context);
		this.listener = listener;
	}

	private Void fetchAd(String... params) {
		String text = null;
		Context context = (Context) contextRef.get();

		try {
			if (context != null) {
				text = AdHttpClient.fetch(context, params[0]);
				String jsonString = AdNetwork.decodeResponse(text);
				if (jsonString != null) {
					this.response = AdNetwork.parseResponse(jsonString);
				}
			}
			// Reached with no response when the context was already gone or decoding returned
			// null.
			if (this.response == null) {
				this.response = new AdResponse();
				this.response.status = AdStatus.NETWORK_ERROR;
				AdLog.debug("ShowAdTask", "error:getResponse error.");
			} else {
				// This pair marks a reply that has no ad, so no resources are downloaded for it.
				if ((this.response.adCode.equals("0000000000"))
						&& (this.response.adKey.equals("0"))) {
					this.response.status = AdStatus.NO_FILL;
					AdLog.debug("ShowAdTask", "error:no ad for request.");
				} else if (isDownResource(context)) {
					this.response.status = AdStatus.SUCCESS;
				} else {
					this.response.status = AdStatus.NETWORK_ERROR;
					AdLog.debug("ShowAdTask", "error:download resource error.");
				}
			}
		} catch (Exception e) {
			// A failure after parsing keeps the parsed response and whatever status it already
			// had.
			if (this.response == null) {
				this.response = new AdResponse();
				this.response.status = AdStatus.INTERNAL_ERROR;
			}
		} finally {
			// SUCCESS is set only after a response was parsed, which needs a live context, so
			// context is non-null here; the stored text is the raw body before decoding.
			if (this.response.status == AdStatus.SUCCESS) {
				ContentValues values = new ContentValues();
				values.put("ad", text);
				long id = AdDatabase.getInstance(context.getApplicationContext()).insert(values);

				// The row id lets the controller delete this cached copy once the ad has been
				// shown.
				this.response.cacheId = String.valueOf(id);
			}
		}
		return null;
	}

	// downloads the ad's resources; fails as soon as one non-empty URL cannot be cached
	private boolean isDownResource(Context context) {
		String textUrl = this.response.textUrl;

		// An img ad needs its main resource; a non-img ad whose text and secondary URLs are both
		// empty succeeds without downloading anything.
		if ("img".equals(this.response.adType)) {
			String resUrl = this.response.resourceUrl;
			return !AdNetwork.isEmpty(AdDatabase.cacheResource(context, resUrl, this.response.adKey, true))
					&& (AdNetwork.isEmpty(textUrl)
							|| !AdNetwork.isEmpty(AdDatabase.cacheResource(context, textUrl, this.response.adKey, true)));
		}
		String zipUrl = this.response.secondaryUrl;
		return (AdNetwork.isEmpty(textUrl)
				|| !AdNetwork.isEmpty(AdDatabase.cacheResource(context, textUrl, this.response.adKey, true)))
				&& (AdNetwork.isEmpty(zipUrl)
						|| !AdNetwork.isEmpty(AdDatabase.cacheResource(context, zipUrl, this.response.adKey, true)));
	}

	@Override
	protected final Void doInBackground(String[] params) {
		return fetchAd(params);
	}

	/**
	 * A cancelled task skips onPostExecute, so the listener never hears about this request.
	 */
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		this.listener = null;
		this.contextRef.clear();
		this.contextRef = null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		this.listener.onResponse(this.response);
		this.response = null;
		this.listener = null;
		this.contextRef.clear();
		this.contextRef = null;
	}
}
