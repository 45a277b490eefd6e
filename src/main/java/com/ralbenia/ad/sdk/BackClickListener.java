/*
 * Back button of the browser panel: stops a load in progress, steps the web view back one page,
 * then refreshes the panel's buttons.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  private BrowserPanel owner;

  BackClickListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final void onClick(View view)
  {
    if (this.owner.loading)
      this.owner.webView.stopLoading();
    this.owner.webView.goBack();
    BrowserPanel.refreshButtons(this.owner);
  }
}
