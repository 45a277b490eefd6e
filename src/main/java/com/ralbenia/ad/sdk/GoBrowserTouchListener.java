/*
 * Switches the go-to-browser button to its pressed image on touch down and back on release.
 */
package com.ralbenia.ad.sdk;

import android.view.MotionEvent;
import android.view.View;

final class GoBrowserTouchListener
  implements View.OnTouchListener
{
  private BrowserPanel owner;

  GoBrowserTouchListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    // ACTION_UP and ACTION_CANCEL both restore the normal image, so a cancelled press never sticks.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      BrowserPanel.setButtonImage(view, AdNetwork.getImagePath(-1, "go_browser_pressed.png"));
    }
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))
    {
      BrowserPanel.setButtonImage(view, AdNetwork.getImagePath(-1, "go_browser.png"));
    }
    // Not consuming the touch lets the button's own click listener still receive the tap.
    return false;
  }
}
