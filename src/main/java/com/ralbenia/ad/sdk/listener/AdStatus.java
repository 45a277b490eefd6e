/*
 * The four outcomes that an AdResponse's status field can hold.
 */
package com.ralbenia.ad.sdk.listener;

public enum AdStatus {
	SUCCESS, NETWORK_ERROR, INTERNAL_ERROR, NO_FILL
}
