package com.ralbenia.ad.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient
{
  private BrowserPanel owner;

  TitleChromeClient(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  public final void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
    // Panels without a title view ignore titles; the superclass call above still runs.
    if (this.owner.titleView == null)
      return;
    this.owner.titleView.setText(paramString);
  }
}
