package com.ralbenia.ad.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  private BrowserPanel owner;

  BackKeyListener(BrowserPanel panel)
  {
    this.owner = panel;
  }

  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Back closes through the panel and is consumed; other keys pass on.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      BrowserPanel.dismissDialog(this.owner, this.owner.dialog);
      return true;
    }
    return false;
  }
}
