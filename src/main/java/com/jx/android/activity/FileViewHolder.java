/*
 * Holds the name and icon views of one file row; FileListAdapter refills both on each getView.
 */
package com.jx.android.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileViewHolder {
	public TextView name;
	public ImageView icon;
	final FileListAdapter adapter;

	public FileViewHolder(FileListAdapter fileListAdapter) {
		this.adapter = fileListAdapter;
	}

}
