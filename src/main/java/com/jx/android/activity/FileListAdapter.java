/*
 * Lists the entries of the folder being browsed for BookStoreActivity. Each row shows a name and
 * an icon chosen by whether the entry is a folder and by its file extension. Below the SD card
 * root, row 0 is drawn as an entry that goes back to the parent folder, instead of the file at
 * that index.
 */
package com.jx.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.android.R;
import com.jx.android.util.AppUtil;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter{
	final BookStoreActivity activity;
	private LayoutInflater inflater;
	/**
	 * Raw list of File objects. setFiles must be called before the list asks for its count, since
	 * getCount reads this field without a null check.
	 */
	private ArrayList files ;
	
	public FileListAdapter(BookStoreActivity activity, Context context){
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setFiles(ArrayList files){
		this.files = files;
	}
	
	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.sdcard_file_list_item, null);
			holder = new FileViewHolder(this);
			convertView.setTag(holder);
		}else{
			holder = (FileViewHolder) convertView.getTag();
		}
		
		// The holder's views are looked up again on every call, whether the row was just inflated
		// or recycled.
		holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
		holder.name = (TextView) convertView.findViewById(R.id.file_name);
		
		// Below the SD card root, the first entry leads back to the parent folder
		if(!activity.sdcardLeftText.getText().equals(AppUtil.getSdCardPath()) && position == 0){
			// The files entry at index 0 is not read here, so its content never shows. If no card
			// is mounted, getSdCardPath returns null, the test above is always true, and row 0 is
			// always this entry.
			holder.icon.setBackgroundResource(R.drawable.file_back);
			holder.name.setText("返回上一级");
		}else{
			String name = ((File)files.get(position)).getName();
			holder.name.setText(name);
			// Matching uses the lowercased name, so "Report.DOCX" becomes "report.docx" and gets
			// the doc icon. Folders are tested first, so a folder named "notes.pdf" still gets the
			// folder icon.
			String subfix = name.toLowerCase();
			if(((File)files.get(position)).isDirectory()){
				holder.icon.setBackgroundResource(R.drawable.folder1);
			}else if(subfix.endsWith(".doc")||subfix.endsWith(".docx")){
				holder.icon.setBackgroundResource(R.drawable.ext_doc);
			}else if(subfix.endsWith(".ppt")||subfix.endsWith(".pptx")){
				holder.icon.setBackgroundResource(R.drawable.ext_ppt);
			}else if(subfix.endsWith(".xls")||subfix.endsWith(".xlsx")){
				holder.icon.setBackgroundResource(R.drawable.ext_xls);
			}else if(subfix.endsWith(".epub")){
				holder.icon.setBackgroundResource(R.drawable.ext_epub);
			}else if(subfix.endsWith(".pdf")){
				holder.icon.setBackgroundResource(R.drawable.ext_pdf);
			}else if(subfix.endsWith(".txt") || subfix.endsWith(".log")){
				holder.icon.setBackgroundResource(R.drawable.ext_txt);
			}else{
				holder.icon.setBackgroundResource(R.drawable.ext_txt);
			}
		}
		return convertView;
	}

}
