/*
 * Shows the done button's pressed image while a touch is down.
 */
package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

final class DoneTouchListener
  implements View.OnTouchListener
{
  private BrowserPanel owner;

  DoneTouchListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    // ACTION_DOWN shows the pressed image; ACTION_UP or ACTION_CANCEL restores it.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      BrowserPanel.setButtonImage(view, AdNetwork.getImagePath(-1, "done_pressed.png"));
    }
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
    {
      BrowserPanel.setButtonImage(view, AdNetwork.getImagePath(-1, "done.png"));
    }
    // Returning false leaves the event unconsumed, so the view's click handling still runs.
    return false;
  }
}
