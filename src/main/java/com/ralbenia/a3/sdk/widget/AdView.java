/*
 * Banner view that resolves an ad application id, sizes itself from AdSettings and hands loading
 * to an AdViewController. The id comes from the constructor argument or, when inflated from XML,
 * from AdConfig or the manifest meta-data. setupAdView then validates and splits it. Attach and
 * focus gain start requests and refreshes; detach and focus loss cancel them.
 */
package com.ralbenia.a3.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbenia.ad.sdk.AdConfig;
import com.ralbenia.ad.sdk.AdLog;
import com.ralbenia.ad.sdk.AdNetwork;
import com.ralbenia.ad.sdk.AdSettings;
import com.ralbenia.ad.sdk.AdViewController;
import com.ralbenia.ad.sdk.listener.AdListener;

/**
 * 广告条。
 * 
 */
public class AdView extends RelativeLayout {

    /**
     * Set in setupAdView; every constructor either sets it or throws, so the lifecycle methods use
     * it without a null check.
     */
    private AdViewController adCore = null;

    public AdView(Activity context, String key) {
        super(context);

        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("应用ID不能为空！");
        } else {
            // The id is stored globally before validation, so it stays set even if setupAdView
            // then throws.
            AdConfig.setGlobalAppId(key);
            setupAdView(context, key);
        }
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        String key = null;
        // Requires an Activity context; any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        // An id already set globally, e.g. by the key constructor, wins over the manifest.
        if (AdConfig.isConfigured()) {
            key = AdConfig.getGlobalAppId();
        } else {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo ai = null;
            try {
                ai = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = ai.metaData;
                if (metaData != null) {
                    key = metaData.getString("ALLYES_PID");
                    AdConfig.setGlobalAppId(key);
                    AdConfig.setServer(metaData.getString("HttpHost"), metaData.getString("AD_DB"));
                }
            } catch (Exception e) {
                // Any failure reading the package's meta-data is reported as a missing id.
                throw new IllegalArgumentException("AdnroidManifest.xml文件中没有设置应用ID（ALLYES_PID）！");
            }
        }

        if (AdNetwork.isEmpty(key)) {
            throw new IllegalArgumentException("AdnroidManifest.xml文件中没有设置应用ID（ALLYES_PID）！");
        } else {
            setupAdView(activity, key);
        }
    }

    /**
     * 设置广告条参数，并创建AdViewController。
     */
    private void setupAdView(Activity context, String id) {
        id = AdNetwork.parseAppId(id);
        if (id == null) {
            throw new IllegalArgumentException("应用ID不合法！");
        }

        String siteID = null;
        String channelID = null;
        String kindID = null;
        // The parsed id must split on | into 4 or 6 fields. With 4, fields 0 to 2 are site,
        // channel and kind. With 6, fields 0 and 1 go to AdConfig.setServer and fields 2 to 4 are
        // site, channel and kind. For example s|c|k|x gives site s, channel c, kind k.
        String[] arr = id.split("\\|");
        if (arr.length == 4) {
            siteID = arr[0];
            channelID = arr[1];
            kindID = arr[2];
        } else if (arr.length == 6) {
            AdConfig.setServer(arr[0], arr[1]);
            siteID = arr[2];
            channelID = arr[3];
            kindID = arr[4];
        } else {
            throw new IllegalArgumentException("应用ID不合法！");
        }

        AdSettings formatInfo = AdSettings.getInstance(context);
        LayoutParams layoutParams = new LayoutParams(formatInfo.getWidth(), formatInfo.getHeight());
        setLayoutParams(layoutParams);

        this.adCore = new AdViewController(context, this, siteID, channelID, kindID, "0");
        // Value 20 maps to GONE without reaching the controller, so the banner starts hidden.
        setVisibility(20);
    }

    /**
     * 设置事件监听器。
     */
    public void setAdListener(AdListener listener) {
        adCore.setAdListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        adCore.requestAd();
        adCore.scheduleRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        adCore.cancelRequest();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        // Focus loss cancels like a detach; focus gain schedules refreshes again without an
        // immediate request.
        if (hasWindowFocus) {
            AdLog.debug("AdView", "Adview got focus, start to request AD.");
            adCore.scheduleRefresh();
        } else {
            AdLog.debug("AdView", "Adview lost focus, cancel to request AD.");
            adCore.cancelRequest();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        clearAnimation();
        // 自定义取值：16 不可见，12 可见，20 隐藏，均不通知 AdViewController
        if (visibility == 16) {
            super.setVisibility(View.INVISIBLE);
        } else if (visibility == 12) {
            super.setVisibility(View.VISIBLE);
        } else if (visibility == 20) {
            super.setVisibility(View.GONE);
        } else {
            adCore.setWindowVisible(visibility);
            super.setVisibility(visibility);
        }
    }
}
