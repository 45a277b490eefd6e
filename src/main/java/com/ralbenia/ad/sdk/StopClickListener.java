/*
 * Close button of the browser panel: stops a load in progress, then dismisses the panel's dialog
 * through BrowserPanel.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class StopClickListener
  implements View.OnClickListener
{
  private BrowserPanel owner;

  StopClickListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final void onClick(View view)
  {
    if (this.owner.loading)
      this.owner.webView.stopLoading();
    BrowserPanel.dismissDialog(this.owner, this.owner.dialog);
  }
}
