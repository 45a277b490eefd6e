// Stand-in for the analytics service's session recorder (com.umeng.*): logs each event, no server.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class d {
	public void a(Context context) {
		Log.i("umeng", "pause " + context.getClass().getName());
	}

	public void b(Context context) {
		Log.i("umeng", "create " + context.getClass().getName());
	}

	public void c(Context context) {
		Log.i("umeng", "resume " + context.getClass().getName());
	}
}
