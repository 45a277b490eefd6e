/*
 * Callbacks for ad clicks, dismissal of the ad screen and ad status, set through
 * AdView.setAdListener.
 */
package com.ralbenia.ad.sdk.listener;

import com.ralbenia.a3.sdk.widget.AdView;

public interface AdListener
{
  void onClick(String url);

  void onDismissScreen();

  void onReceiveAdStatus(AdView adView, AdStatus status);
}
