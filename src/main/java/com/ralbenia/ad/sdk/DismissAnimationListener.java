/*
 * Runs when the panel's dismiss animation ends. If an ad listener is still referenced, it is told
 * the screen was dismissed before the dialog closes. The ad container is then emptied.
 */
package com.ralbenia.ad.sdk;

import android.app.Dialog;
import android.view.animation.Animation;

import com.ralbenia.ad.sdk.listener.AdListener;

final class DismissAnimationListener
  implements Animation.AnimationListener
{
  private Dialog dialog;
  private BrowserPanel owner;

  DismissAnimationListener(BrowserPanel panel, Dialog dialog)
  {
    this.owner = panel;
    this.dialog = dialog;
  }

  public final void onAnimationEnd(Animation animation)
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
      // Nulling the container makes a repeated end call skip this cleanup.
      this.owner.adContainer = null;
    }
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
  }
}
