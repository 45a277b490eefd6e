package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pressed image while touched; an Integer tag of 0 picks the reload images, any other
 * value the stop images.
 */
final class ReloadTouchListener
  implements View.OnTouchListener
{
  private BrowserPanel owner;

  ReloadTouchListener(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == 0)
    {
      String str3;
      if (((Integer)paramView.getTag()).intValue() == 0)
        str3 = AdNetwork.getImagePath(-1, "reload_pressed.png");
      else
        str3 = AdNetwork.getImagePath(-1, "stop_pressed.png");
      BrowserPanel.setButtonImage(paramView, str3);
    }
    else if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3))
    {
      String str2;
      if (((Integer)paramView.getTag()).intValue() == 0)
        str2 = AdNetwork.getImagePath(-1, "reload.png");
      else
        str2 = AdNetwork.getImagePath(-1, "stop.png");
      BrowserPanel.setButtonImage(paramView, str2);
    }
    // Returning false leaves the touch unconsumed, so clicks still fire.
    return false;
  }
}
