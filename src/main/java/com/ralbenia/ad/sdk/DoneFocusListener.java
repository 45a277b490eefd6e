/*
 * Swaps the done button between its pressed and normal image as it gains or loses focus.
 */
package com.ralbenia.ad.sdk;

import android.view.View;

final class DoneFocusListener
  implements View.OnFocusChangeListener
{
  private BrowserPanel owner;

  DoneFocusListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    String imagePath;
    if (hasFocus)
      imagePath = AdNetwork.getImagePath(-1, "done_pressed.png");
    else
      imagePath = AdNetwork.getImagePath(-1, "done.png");
    BrowserPanel.setButtonImage(view, imagePath);
  }
}
