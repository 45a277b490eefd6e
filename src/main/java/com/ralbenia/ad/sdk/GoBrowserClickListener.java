package com.ralbenia.ad.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class GoBrowserClickListener
  implements View.OnClickListener
{
  private BrowserPanel owner;

  GoBrowserClickListener(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  /**
   * Opens the current page, or the home URL when the WebView reports none, in whichever app
   * handles ACTION_VIEW.
   */
  public final void onClick(View paramView)
  {
    String str = this.owner.webView.getUrl();
    if (AdNetwork.isEmpty(str))
      str = this.owner.homeUrl;
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(str));
    this.owner.activity.startActivity(localIntent);
  }
}
