package com.ralbenia.ad.sdk;

import android.app.Dialog;
import android.view.animation.Animation;

import com.ralbenia.ad.sdk.listener.AdListener;

final class DismissAnimationListener
  implements Animation.AnimationListener
{
  private Dialog dialog;
  private BrowserPanel owner;

  DismissAnimationListener(BrowserPanel paramBrowserPanel, Dialog paramDialog)
  {
    this.owner = paramBrowserPanel;
    this.dialog = paramDialog;
  }

  /**
   * Runs once the dismiss animation ends: the listener hears onDismissScreen before the dialog
   * closes.
   */
  public final void onAnimationEnd(Animation paramAnimation)
  {
    if (this.owner.adWrapper != null)
    {
      AdWrapper wrapper = this.owner.adWrapper;
      if (wrapper.controller.listenerRef != null)
      {
        AdListener listener = (AdListener)wrapper.controller.listenerRef.get();
        if (listener != null)
          listener.onDismissScreen();
      }
    }
    this.dialog.dismiss();
    if (this.owner.adContainer != null)
    {
      this.owner.adContainer.removeAllViews();
      // Nulled so a later dismissal skips the container instead of clearing it again.
      this.owner.adContainer = null;
    }
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
