/*
 * Builds the ad server request. init copies the app's and the device's details into an AdConfig,
 * and buildRequestUrl turns that config into a query string. The reply text is checked by
 * decodeResponse and turned into an AdResponse by parseResponse. isEmpty and isNetworkAvailable
 * are the checks other code makes before using a URL or the network.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad request: the device's fields, the request URL and the reply.
 */
public final class AdNetwork {
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * The id without surrounding blanks, or null when nothing else is left.
	 */
	public static String parseAppId(String id) {
		// Blank input such as "  " gives null, while " a1 " gives "a1".
		if (id == null || id.trim().length() == 0) {
			return null;
		}
		return id.trim();
	}

	public static void init(Context context, AdConfig config) {
		config.setPackageName(context.getPackageName());
		try {
			// A failed lookup leaves the version empty instead of stopping init.
			config.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			config.setAppVersion("");
		}
		config.setOsVersion(Build.VERSION.RELEASE);
		config.setModel(Build.MODEL);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width by height in pixels: a 1080 by 1920 screen gives "1080x1920".
		config.setScreenSize(metrics.widthPixels + "x" + metrics.heightPixels);
		config.setLanguage(Locale.getDefault().getLanguage());
		NetworkInfo info = activeNetwork(context);
		// With no active network, the type is left empty.
		config.setNetworkType(info == null ? "" : info.getTypeName());
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static String buildRequestUrl(Context context, AdConfig config) {
		// Parameters go out in this order, and a null value is sent as empty.
		String[][] params = { { "siteid", config.getAppKey() }, { "channelid", config.getAppId() },
				{ "kindid", config.getPlacementId() }, { "secret", config.getSecret() },
				{ "package", config.getPackageName() }, { "appver", config.getAppVersion() },
				{ "os", config.getOsVersion() }, { "model", config.getModel() },
				{ "screen", config.getScreenSize() }, { "lang", config.getLanguage() },
				{ "net", config.getNetworkType() } };
		StringBuilder url = new StringBuilder("http://" + AdConfig.httpHost + "/" + AdConfig.adDb + "?");
		try {
			for (int i = 0; i < params.length; i++) {
				String value = params[i][1] == null ? "" : params[i][1];
				url.append(i == 0 ? "" : "&").append(params[i][0]).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support.
			throw new IllegalStateException(e);
		}
		return url.toString();
	}

	/**
	 * The body when it holds a JSON object, else null.
	 */
	public static String decodeResponse(String body) {
		if (body == null) {
			return null;
		}
		try {
			// Parsing only checks the text; the original body is returned unchanged.
			new JSONObject(body);
			return body;
		} catch (JSONException e) {
			return null;
		}
	}

	public static AdResponse parseResponse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			AdResponse response = new AdResponse();
			// optString gives "" for a missing key, so no field is null; AdBannerView's isEmpty
			// checks catch those empty strings.
			response.adCode = object.optString("adCode");
			response.adKey = object.optString("adKey");
			response.adType = object.optString("adType");
			response.resourceUrl = object.optString("resourceUrl");
			response.textUrl = object.optString("textUrl");
			response.secondaryUrl = object.optString("secondaryUrl");
			response.clickUrl = object.optString("clickUrl");
			return response;
		} catch (JSONException e) {
			// Text that isn't a JSON object throws here, unlike decodeResponse, which returns
			// null.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The class path of one of the SDK's own images; -1 asks for the default set, the only one
	 * shipped.
	 */
	public static String getImagePath(int set, String name) {
		// set is ignored; every name maps into the one images folder on the class path.
		return "/com/ralbenia/ad/sdk/images/" + name;
	}
}
