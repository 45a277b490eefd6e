/*
 * Opens the page in an external app through ACTION_VIEW, using the web view's current URL or, when
 * that is empty, the panel's homeUrl.
 */
package com.ralbenia.ad.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class GoBrowserClickListener
  implements View.OnClickListener
{
  private BrowserPanel owner;

  GoBrowserClickListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final void onClick(View view)
  {
    String url = this.owner.webView.getUrl();
    if (AdNetwork.isEmpty(url))
      url = this.owner.homeUrl;
    this.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
