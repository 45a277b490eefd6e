// Stand-in for the ad aggregator's slot (com.adsmogo.*): a layout that holds ad views.
package com.adsmogo.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdsMogoLayout extends FrameLayout {
	public AdsMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stops the ad views by removing them; each stops its requests as it leaves the window.
	 */
	public void clearThread() {
		removeAllViews();
	}
}
