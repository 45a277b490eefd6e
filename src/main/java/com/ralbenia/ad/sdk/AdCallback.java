package com.ralbenia.ad.sdk;

/**
 * Reports whether an operation succeeded, together with an error code.
 */
public interface AdCallback {
	public abstract void onResult(boolean success, int errCode);
}
