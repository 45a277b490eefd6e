// Stand-in for the update service (com.umeng.*): with no server to ask, it finds no update.
package com.umeng.b;

import android.content.Context;
import android.util.Log;

public class b {
	public static void a(Context context) {
		Log.i("umeng", "update check: no update for " + context.getPackageName());
	}
}
