/*
 * Checks a chosen path off the UI thread and reports the result to BookStoreActivity. For a
 * directory it posts loadDirectory onto the UI thread and sends handler message 1, carrying the
 * absolute path under "nowpath". For anything else it sends message 2 with no data.
 */
package com.jx.android.activity;

import android.os.Bundle;
import android.os.Message;

import java.io.File;

@SuppressWarnings("rawtypes")
class DirectoryLoaderThread extends Thread {
    private File directory;
	final BookStoreActivity activity;

	public DirectoryLoaderThread(BookStoreActivity bookStoreActivity, File path) {
		this.activity = bookStoreActivity;
		this.directory = path;
    }
    
    /**
     * Runs off the UI thread; loadDirectory is handed to the UI thread, which the list reads on.
     */
    public void run() {
    	Message msg = new Message();
 	    File fs = new File(directory.getAbsolutePath());
 	    String paths[] = fs.list();
 	    if (directory.isDirectory()) {
	 	   	String path = directory.getAbsolutePath();
	 	   	activity.runOnUiThread(() -> activity.loadDirectory(path));
	 	   	Bundle bundle = new Bundle();
	 	   	bundle.putString("nowpath", path);
	 	   	msg.setData(bundle);
	 	   	msg.what = 1;
 	    } else if(!directory.isDirectory() || paths == null){
 	    	msg.what = 2;
 	    }
 	    activity.handler.sendMessage(msg);
    }
}
