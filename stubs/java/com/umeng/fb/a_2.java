// Stand-in for the feedback service (com.umeng.*): a dialog where the user types feedback, which is
// logged instead of sent to a server.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

public class a_2 {
	public static void a(Context context) {
		final EditText text = new EditText(context);
		new AlertDialog.Builder(context)
			.setTitle("用户反馈")
			.setView(text)
			.setPositiveButton("发送", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Log.i("umeng", "feedback: " + text.getText());
				}
			})
			.setNegativeButton("取消", null)
			.show();
	}
}
