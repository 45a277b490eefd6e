/*
 * Handles taps in the drawer's file list. Row 0 below the SD root goes up to currentPath, and a
 * folder is opened by a DirectoryLoaderThread. Any other file closes the drawer and opens in
 * FBReader by path.
 */
package com.jx.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jx.android.util.AppUtil;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final BookStoreActivity activity;
	FileItemClickListener(BookStoreActivity bookstoreActivity) {
		activity = bookstoreActivity;
	}
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Row 0 is the parent entry only when the shown path is not the SD root, which matches how
		// loadDirectory builds files.
		if (!activity.sdcardLeftText.getText().equals(AppUtil.getSdCardPath()) && position == 0){
			File temp = new File(BookStoreActivity.currentPath);
			// A new thread checks the directory and hands its loading to the UI thread.
			new DirectoryLoaderThread(activity, temp).start();
		}
		else
			if (((File) activity.files.get(position)).isDirectory()){
				new DirectoryLoaderThread(activity, (File) activity.files.get(position)).start();
			}else {
				activity.slidingDrawer.animateClose();
				Intent intent = new Intent(activity, FBReader.class);
				intent.putExtra("BookPath", ((File) activity.files.get(position)).getPath());
				activity.startActivity(intent);
			}

	}
}
