/*
 * A callback interface that hands one AdResponse to its implementer.
 */
package com.ralbenia.ad.sdk;

public interface AdResponseListener {
	public abstract void onResponse(AdResponse response);
}
