// Stand-in for the reader engine's book sharing (org.geometerplus.*): sends the book's title.
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.content.Intent;

import org.geometerplus.fbreader.library.Book;

public class p {
	public static void a(Context context, Book book) {
		context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, book.getTitle()));
	}
}
