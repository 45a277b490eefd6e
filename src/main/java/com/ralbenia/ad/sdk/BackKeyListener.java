package com.ralbenia.ad.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  private BrowserPanel owner;

  BackKeyListener(BrowserPanel paramBrowserPanel)
  {
    this.owner = paramBrowserPanel;
  }

  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Key code 4 is KEYCODE_BACK; it closes through the panel and is consumed, other keys pass on.
    if (paramInt == 4)
    {
      BrowserPanel.dismissDialog(this.owner, this.owner.dialog);
      bool = true;
    }
    return bool;
  }
}
