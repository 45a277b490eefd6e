/*
 * Receives the outcome of an ad operation as a success flag and an error code.
 */
package com.ralbenia.ad.sdk;

public interface AdCallback {
	void onResult(boolean success, int errCode);
}
