// Stand-in for the reader engine (org.geometerplus.*), which is not to be had here: it puts the book
// given as BookPath at the front of the library's list, as a reader does with a book it opens, and
// shows its title instead of its text.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.geometerplus.android.fbreader.library.g;
import org.geometerplus.fbreader.library.k;

public class FBReader extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		k library = g.f();
		if (library == null)
			library = new g(this, "BOOKSTORE");
		TextView title = new TextView(this);
		title.setText(library.open(getIntent().getStringExtra("BookPath")).getTitle());
		setContentView(title);
	}
}
