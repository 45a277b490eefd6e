/*
 * Grid view that paints a bookshelf background behind its items. The background bitmap is decoded
 * once at construction and stretched to the screen width. In dispatchDraw it is tiled downward
 * from the first child's top edge, so the shelves scroll along with the items.
 */
package com.jx.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import com.jx.android.R;

public class ShelvesView extends GridView {
	private Bitmap mainBackground;
	private Bitmap topBackground;
	private int bitmapWidth;
	private int bitmapHeight;

	public ShelvesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps(context);
	}

	public ShelvesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps(context);
	}

	/**
	 * Both shelf bitmaps are scaled to the display width with their height unchanged. If the main
	 * background fails to decode, nothing is set and bitmapHeight stays 0.
	 */
	private void loadBitmaps(Context context) {
		Resources resources = getResources();
		Bitmap topImage = BitmapFactory.decodeResource(resources,
				R.drawable.shelf_bg_top);
		Bitmap bgImage = BitmapFactory.decodeResource(resources,
				R.drawable.shelf_bg_main);
		if (null != bgImage) {
			mainBackground = Bitmap.createScaledBitmap(bgImage,
					context.getResources().getDisplayMetrics().widthPixels,
					bgImage.getHeight(), false);
			// The source is freed only after the scaled copy exists, and kept when scaling returned
			// it unchanged.
			if (null != bgImage && bgImage != mainBackground && !bgImage.isRecycled()) {
				bgImage.recycle();
			}
			topBackground = Bitmap.createScaledBitmap(topImage,
					context.getResources().getDisplayMetrics().widthPixels,
					topImage.getHeight(), false);
			if (null != topImage && topImage != topBackground && !topImage.isRecycled()) {
				topImage.recycle();
			}
			bitmapWidth = mainBackground.getWidth();
			bitmapHeight = mainBackground.getHeight();
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		// Tiling starts at the first child's top, so it follows scrolling; with no children it
		// starts at 0. For example, with top -40, tile height 200 and view height 500, tiles are
		// drawn at y = -40, 160 and 360.
		int top = 0;
		if (getChildCount() > 0) {
			top = getChildAt(0).getTop();
		} 
		int height = bitmapHeight;

		int bottom = getHeight();

		int y = top;
		while (y < bottom) {
			canvas.drawBitmap(mainBackground, 0, y, null);
			y += height;
		}
		// Children are drawn after the background so they appear on top of it.
		super.dispatchDraw(canvas);
	}
}
