package com.ralbenia.ad.sdk;

import android.view.View;

final class GoBrowserFocusListener
  implements View.OnFocusChangeListener
{
  private BrowserPanel owner;

  GoBrowserFocusListener(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  /**
   * Focus gets the same pressed image a touch shows, so key navigation shows which button is
   * selected.
   */
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    String str;
    if (paramBoolean)
      str = AdNetwork.getImagePath(-1, "go_browser_pressed.png");
    else
      str = AdNetwork.getImagePath(-1, "go_browser.png");
    BrowserPanel.setButtonImage(paramView, str);
  }
}
