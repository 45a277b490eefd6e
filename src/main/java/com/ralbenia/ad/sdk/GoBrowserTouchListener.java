package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

final class GoBrowserTouchListener
  implements View.OnTouchListener
{
  private BrowserPanel owner;

  GoBrowserTouchListener(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 0 is ACTION_DOWN; 1 (ACTION_UP) and 3 (ACTION_CANCEL) both restore the normal image,
    // so a cancelled press never sticks.
    if (paramMotionEvent.getAction() == 0)
    {
      String str2 = AdNetwork.getImagePath(-1, "go_browser_pressed.png");
      BrowserPanel.setButtonImage(paramView, str2);
    }
    else if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3))
    {
      String str1 = AdNetwork.getImagePath(-1, "go_browser.png");
      BrowserPanel.setButtonImage(paramView, str1);
    }
    // Unconsumed, so clicks still fire.
    return false;
  }
}
