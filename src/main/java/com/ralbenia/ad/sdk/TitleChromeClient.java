/*
 * Copies each page title the web view receives into the panel's title view, doing nothing when the
 * panel has none.
 */
package com.ralbenia.ad.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient
{
  private BrowserPanel owner;

  TitleChromeClient(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    if (this.owner.titleView == null)
      return;
    this.owner.titleView.setText(title);
  }
}
