package com.ralbenia.ad.sdk;

import android.view.View;

final class StopClickListener
  implements View.OnClickListener
{
  private BrowserPanel owner;

  StopClickListener(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  /**
   * Stops a load still in progress before closing the panel's dialog.
   */
  public final void onClick(View paramView)
  {
    if (this.owner.loading)
      this.owner.webView.stopLoading();
    BrowserPanel.dismissDialog(this.owner, this.owner.dialog);
  }
}
