/*
 * Gives the reload/stop button pressed and normal images on touch, choosing the reload or stop set
 * from the view's tag.
 */
package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

final class ReloadTouchListener
  implements View.OnTouchListener
{
  private BrowserPanel owner;

  ReloadTouchListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      String imagePath;
      // The tag must be an Integer: 0 selects the reload images and any other value the stop
      // images; a missing tag throws.
      if (((Integer)view.getTag()).intValue() == 0)
        imagePath = AdNetwork.getImagePath(-1, "reload_pressed.png");
      else
        imagePath = AdNetwork.getImagePath(-1, "stop_pressed.png");
      BrowserPanel.setButtonImage(view, imagePath);
    }
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
    {
      String imagePath;
      if (((Integer)view.getTag()).intValue() == 0)
        imagePath = AdNetwork.getImagePath(-1, "reload.png");
      else
        imagePath = AdNetwork.getImagePath(-1, "stop.png");
      BrowserPanel.setButtonImage(view, imagePath);
    }
    // False keeps the touch unconsumed, so clicks still reach the button.
    return false;
  }
}
