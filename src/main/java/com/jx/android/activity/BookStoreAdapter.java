/*
 * Feeds the book list held by BookStoreActivity into a list or grid, with one inflated bookview
 * row for each book. Each row keeps its cover, title and bookmark views in a BookViewHolder stored
 * as the view's tag, so recycled rows skip the lookups. The cover comes from the image found for
 * the book, which is loaded when needed and turned into a bitmap. A random stock cover is used
 * whenever any of those steps yields nothing.
 */
package com.jx.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.android.R;
import com.jx.android.util.AppUtil;

import org.geometerplus.fbreader.library.Book;
import org.geometerplus.fbreader.library.z;
import org.geometerplus.zlibrary.core.image.ZLImage;

class BookStoreAdapter extends BaseAdapter {
	final BookStoreActivity activity;
	private LayoutInflater inflater;
	/**
	 * Screen density, read once in the constructor and used to convert the row padding from dp to
	 * pixels.
	 */
	private float density;

	public BookStoreAdapter(BookStoreActivity bookStoreActivity,
			Activity context) {
		this.activity = bookStoreActivity;
		final DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null books list counts as empty instead of failing; getItem applies the same guard.
	 */
	public final int getCount() {
		return this.activity.books != null ? this.activity.books.size() : 0;
	}

	public final Object getItem(int position) {
		return this.activity.books != null ? this.activity.books.get(position)
				: null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final BookViewHolder holder;
		if (convertView == null) {
			holder = new BookViewHolder(this);
			convertView = this.inflater.inflate(R.layout.bookview, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.bookcover);
			holder.title = (TextView) convertView.findViewById(R.id.bookname);
			holder.bookmark = (ImageView) convertView
					.findViewById(R.id.bookmark);
			convertView.setTag(holder);
		} else {
			holder = (BookViewHolder) convertView.getTag();
		}
		// Padding is reapplied on every call. At density 2.0 the top is 7 × 2 = 14 px and the
		// bottom is 15 × 2 = 30 px, with any fraction dropped by the int cast.
		convertView.setPadding(0, (int) (7.0f * density), 0,
				(int) (15.0f * density));

		// Unlike getCount, this reads books without a null check. If the entry is null, a recycled
		// row keeps whatever title and cover it showed before.
		final Book book = (Book) activity.books.get(position);
		if (book != null) {
			holder.title.setText(book.getTitle());
			// Three cases end in a random stock cover: z.a finds no image for the book, b(image)
			// returns null, or a(100, 100) returns no bitmap.
			final ZLImage image = z.a(book);
			if (image == null)
				holder.cover.setImageResource(AppUtil.randomCover());
			else {
				// When the image is an e and h() reports false, e() is run on it before the
				// conversion below.
				if (image instanceof org.geometerplus.zlibrary.core.image.e) {
					org.geometerplus.zlibrary.core.image.e loadable = (org.geometerplus.zlibrary.core.image.e) image;
					if (!loadable.h()) {
						loadable.e();
					}
				}
				final org.geometerplus.zlibrary.ui.android.b.b data = ((org.geometerplus.zlibrary.ui.android.b.g) org.geometerplus.zlibrary.ui.android.b.g
						.a()).b(image);
				if (data != null) {
					Bitmap bitmap = data.a(100, 100);
					if (bitmap != null)
						holder.cover.setImageBitmap(bitmap);
					else
						holder.cover.setImageResource(AppUtil.randomCover());
				} else
					holder.cover.setImageResource(AppUtil.randomCover());
			}
			// The bookmark marker is hidden on every row that has a book.
			holder.bookmark.setVisibility(View.GONE);
		}
		return convertView;
	}
}
