package com.ralbenia.ad.sdk;

import com.ralbenia.ad.sdk.listener.AdStatus;

/**
 * One ad as the server describes it. cacheId is the ad's row in the local cache, set once it is
 * stored.
 */
public final class AdResponse {
	public AdStatus status;
	public String cacheId;
	public String adCode;
	public String adKey;
	public String adType;
	public String resourceUrl;
	public String textUrl;
	public String secondaryUrl;
	public String clickUrl;
}
