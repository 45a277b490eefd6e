/*
 * Caches the title, bookmark and cover views of one inflated book row, and is kept as that row's
 * tag.
 */
package com.jx.android.activity;

import android.widget.ImageView;
import android.widget.TextView;

class BookViewHolder {
	TextView title;
	ImageView bookmark;
	ImageView cover;
	final BookStoreAdapter adapter;

	BookViewHolder(BookStoreAdapter bookStoreAdapter) {
		this.adapter = bookStoreAdapter;
	}
}
