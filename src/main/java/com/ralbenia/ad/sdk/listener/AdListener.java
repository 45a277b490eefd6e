package com.ralbenia.ad.sdk.listener;

import com.ralbenia.a3.sdk.widget.AdView;

public abstract interface AdListener
{
  public abstract void onClick(String paramString);

  /**
   * Called when the browser panel's closing animation ends, before its dialog is dismissed.
   */
  public abstract void onDismissScreen();

  public abstract void onReceiveAdStatus(AdView paramAdView, AdStatus paramAdStatus);
}
