/*
 * Carries the values that describe an ad request: per-instance strings about the app, device,
 * network and placement, each behind a plain getter and setter, plus static values shared by the
 * whole process. AdViewController builds one instance on first use and keeps it in a static field,
 * so every controller reads the same keys. The static side holds the global app id and the server
 * host and database set through setServer. isConfigured reports whether the global app id is
 * non-empty by AdNetwork.isEmpty. Instance fields start as null, and no setter checks its
 * argument.
 */
package com.ralbenia.ad.sdk;

import java.io.Serializable;

/**
 * Serializable covers only instance fields; the static globalAppId, httpHost and adDb are never
 * written into a serialized copy and stay process-wide.
 */
public final class AdConfig implements Serializable {
	private String appId;
	private String appKey;
	private String channel;
	private String deviceId;
	private String imei;
	private String mac;
	private String osVersion;
	private String model;
	private String screenSize;
	private String language;
	private String carrier;
	private String networkType;
	private String packageName;
	private String appVersion;
	private String locale;
	private String placementId;
	private String sessionId;
	private String userAgent;
	private String ipAddress;
	private String appName;
	private String adSpaceId;
	private String adId;
	private String clickUrl;
	private String secret;
	/**
	 * The key that AdView keeps for the whole process, apart from the per-request ids of an
	 * instance, and the ad server that requests go to.
	 */
	private static String globalAppId;
	/**
	 * Package-private with no getter, so code in this package reads it directly; setServer writes
	 * it together with adDb.
	 */
	static String httpHost;
	static String adDb;

	public static String getGlobalAppId() {
		return globalAppId;
	}

	public static void setGlobalAppId(String appId) {
		globalAppId = appId;
	}

	public static boolean isConfigured() {
		return !AdNetwork.isEmpty(globalAppId);
	}

	/**
	 * Replaces both values in one call with no checks, so passing null clears them.
	 */
	public static void setServer(String host, String db) {
		httpHost = host;
		adDb = db;
	}

	/**
	 * Returns null without any lookup, as do getLocalIp and getMacAddress, so every caller has to
	 * cope with a null result.
	 */
	public static String getNetworkOperator() {
		return null;
	}

	public static String getLocalIp() {
		return null;
	}

	public static String getMacAddress() {
		return null;
	}

	public final String getSecret() {
		return this.secret;
	}

	public final String getAppId() {
		return this.appId;
	}

	public final void setAppId(String appId) {
		this.appId = appId;
	}

	public final String getAppKey() {
		return this.appKey;
	}

	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public final String getChannel() {
		return this.channel;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final String getDeviceId() {
		return this.deviceId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getImei() {
		return this.imei;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final String getMac() {
		return this.mac;
	}

	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final String getOsVersion() {
		return this.osVersion;
	}

	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final String getModel() {
		return this.model;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final String getScreenSize() {
		return this.screenSize;
	}

	public final void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public final String getLanguage() {
		return this.language;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final String getCarrier() {
		return this.carrier;
	}

	public final void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public final String getNetworkType() {
		return this.networkType;
	}

	public final void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getAppVersion() {
		return this.appVersion;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final String getLocale() {
		return this.locale;
	}

	public final void setLocale(String locale) {
		this.locale = locale;
	}

	public final String getPlacementId() {
		return this.placementId;
	}

	public final void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public final String getSessionId() {
		return this.sessionId;
	}

	public final void setSessionId(String sessionid) {
		this.sessionId = sessionid;
	}

	public final void setUserAgent(String useragent) {
		this.userAgent = useragent;
	}

	public final void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final void setAdSpaceId(String adspaceid) {
		this.adSpaceId = adspaceid;
	}

	public final void setAdId(String adId) {
		this.adId = adId;
	}

	public final void setClickUrl(String clickurl) {
		this.clickUrl = clickurl;
	}

	public final void setSecret(String secret) {
		this.secret = secret;
	}

	public final String getUserAgent() {
		return this.userAgent;
	}

	public final String getIpAddress() {
		return this.ipAddress;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final String getAdSpaceId() {
		return this.adSpaceId;
	}

	public final String getAdId() {
		return this.adId;
	}

	public final String getClickUrl() {
		return this.clickUrl;
	}

	/**
	 * AdViewController calls this while building its shared config, but it changes no field.
	 */
	public static void reset() {
	}
}
