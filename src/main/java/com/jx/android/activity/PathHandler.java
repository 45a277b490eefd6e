/*
 * Applies file-browser results on the UI thread. Message 1 shows the new path, stores it in the
 * static currentDir and republishes activity.files. Message 2 shows a toast that there is no lower
 * level.
 */
package com.jx.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PathHandler extends Handler {
	final BookStoreActivity activity;
	PathHandler(BookStoreActivity bookstoreActivity) {
		activity = bookstoreActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String path = msg.getData().getString("nowpath");
			activity.sdcardLeftText.setText(path);
			BookStoreActivity.currentDir = path;
			// Nothing is reloaded here; the list must already hold the new folder's entries.
			activity.fileAdapter.setFiles(activity.files);
			activity.fileAdapter.notifyDataSetChanged();
			break;
		case 2:
			Toast.makeText(activity, "没有下一级文件", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
