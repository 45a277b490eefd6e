/*
 * Shows the go-to-browser button's pressed image while it has focus and the normal image
 * otherwise.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class GoBrowserFocusListener
  implements View.OnFocusChangeListener
{
  private BrowserPanel owner;

  GoBrowserFocusListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    String imagePath;
    if (hasFocus)
      imagePath = AdNetwork.getImagePath(-1, "go_browser_pressed.png");
    else
      imagePath = AdNetwork.getImagePath(-1, "go_browser.png");
    BrowserPanel.setButtonImage(view, imagePath);
  }
}
