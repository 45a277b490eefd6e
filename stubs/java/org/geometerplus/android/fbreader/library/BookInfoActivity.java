// Stand-in for the reader engine's book information screen (org.geometerplus.*): shows the book's path.
package org.geometerplus.android.fbreader.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BookInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("CurrentBookPath"));
		setContentView(text);
	}
}
