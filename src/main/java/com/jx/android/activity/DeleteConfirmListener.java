/*
 * Dialog button listener that deletes its book from the activity's shelf, passing false so
 * deleteBook skips its showToast branch.
 */
package com.jx.android.activity;

import android.content.DialogInterface;

import org.geometerplus.fbreader.library.Book;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final BookStoreActivity activity;
	private final Book book;

	DeleteConfirmListener(BookStoreActivity bookstoreActivity, Book book) {
		activity = bookstoreActivity;
		this.book = book;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.deleteBook(book, false);
	}
}
