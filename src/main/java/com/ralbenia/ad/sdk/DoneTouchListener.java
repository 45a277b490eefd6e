package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

final class DoneTouchListener
  implements View.OnTouchListener
{
  private BrowserPanel owner;

  DoneTouchListener(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // ACTION_DOWN (0) shows the pressed image; ACTION_UP (1) or ACTION_CANCEL (3) restores it.
    if (paramMotionEvent.getAction() == 0)
    {
      String str2 = AdNetwork.getImagePath(-1, "done_pressed.png");
      BrowserPanel.setButtonImage(paramView, str2);
    }
    else if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3))
    {
      String str1 = AdNetwork.getImagePath(-1, "done.png");
      BrowserPanel.setButtonImage(paramView, str1);
    }
    // False lets the click listener still receive the tap.
    return false;
  }
}
