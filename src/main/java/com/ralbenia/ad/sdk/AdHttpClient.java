/*
 * Fetches a URL's body with a GET using 10 s connect and read timeouts. Any non-200 reply or I/O
 * error gives null, and fetch decodes the bytes as UTF-8.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP GETs for the ad and its resources; every failure gives null.
 */
public final class AdHttpClient {
	public static String fetch(Context context, String url) {
		byte[] body = download(url);
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	static byte[] download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Redirects and other non-200 codes count as failures too.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				return in.readAllBytes();
			}
		} catch (IOException e) {
			AdLog.debug("AdHttpClient", "download failed: " + url);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
