package com.ralbenia.ad.sdk;

import android.view.View;

final class DoneFocusListener
  implements View.OnFocusChangeListener
{
  private BrowserPanel owner;

  DoneFocusListener(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  /**
   * Focused shows the pressed image, matching the touch feedback of DoneTouchListener.
   */
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    String str;
    if (paramBoolean)
      str = AdNetwork.getImagePath(-1, "done_pressed.png");
    else
      str = AdNetwork.getImagePath(-1, "done.png");
    BrowserPanel.setButtonImage(paramView, str);
  }
}
