/*
 * Shows a shelf of books and a drawer that browses the SD card for book files. Each onResume
 * re-reads the shelf from the library object and redraws the grid. A tap opens the book in
 * FBReader, and the context menu offers open, delete or feedback. loadDirectory fills the shared
 * files list, which FileItemClickListener reads on taps and PathHandler republishes on the UI
 * thread. The static currentDir and currentPath outlive the activity, so a new instance reopens
 * the last folder.
 */
package com.jx.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmogo.adview.AdsMogoLayout;
import com.jx.android.R;
import com.jx.android.filter.BookFileFilter;
import com.jx.android.util.AppUtil;
import com.jx.android.view.ShelvesView;
import com.umeng.fb.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.library.BookInfoActivity;
import org.geometerplus.android.fbreader.p;
import org.geometerplus.fbreader.library.Book;
import org.geometerplus.fbreader.library.z;

public class BookStoreActivity extends Activity implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener{
	private ShelvesView shelvesView;
	private BaseAdapter shelfAdapter;
	/**
	 * Books on the shelf: reassigned on every onResume, indexed directly by onItemClick and shrunk
	 * in place by deleteBook.
	 */
	ArrayList books;
	SlidingDrawer slidingDrawer;
	TextView localNumberText;
	TextView sdcardLeftText;
	ListView fileListView;
	FileListAdapter fileAdapter;
	/**
	 * Entries of the folder shown in the drawer. Below the SD root the parent folder comes first,
	 * then the filtered and sorted children.
	 */
	ArrayList files = new ArrayList();
	static String currentDir = "";
	/**
	 * Parent of the folder last loaded, or empty at the SD root; FileItemClickListener opens it
	 * when row 0 is tapped.
	 */
	static String currentPath;
	private static boolean firstLaunch = true;
	private static int sortMode = 0;
	org.geometerplus.fbreader.library.k library;
	Handler handler = new PathHandler(this);
	AdsMogoLayout adLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookstore);
		
		com.umeng.b.b.a(this);
		com.umeng.a.a.c(this);
		
		shelvesView = (ShelvesView)findViewById(R.id.gvbooks);
		shelvesView.setOnCreateContextMenuListener(this);
		shelvesView.setOnItemClickListener(this);
		shelfAdapter = new BookStoreAdapter(this, this);
		shelvesView.setAdapter(shelfAdapter);

		slidingDrawer = (SlidingDrawer)findViewById(R.id.slidingdrawer);
		this.localNumberText = (TextView)findViewById(R.id.local_number);
		this.sdcardLeftText = (TextView)findViewById(R.id.sdcard_left);
		this.fileListView = (ListView)findViewById(R.id.find_sdcard_file_list);
		// Without an SD card initFileList is skipped, so fileAdapter stays null and the list gets
		// no adapter.
		if (AppUtil.getSdCardPath() == null){
			sdcardLeftText.setText("SDCard不存在");
			Toast.makeText(this, "SDCard不存在，请检查!", Toast.LENGTH_SHORT).show();
		}else {
			// Only the first creation in a process starts at the SD root; later ones keep the
			// static folder.
			if(currentDir.equals(""))
				currentDir = AppUtil.getSdCardPath();
			sdcardLeftText.setText(currentDir);
			initFileList();
		}
		fileListView.setOnItemClickListener(new FileItemClickListener(this));
		
		adLayout = (AdsMogoLayout) findViewById(R.id.adview_ayout);

	}

	
	@Override
	protected void onDestroy() {
		if(adLayout != null)
			adLayout.clearThread();
		super.onDestroy();
	}
	/**
	 * loadDirectory must fill files before the adapter receives the list, so the first draw
	 * already shows the folder.
	 */
	private void initFileList(){
		loadDirectory(currentDir);
		fileAdapter = new FileListAdapter(this, this);
		fileAdapter.setFiles(files);
		fileListView.setAdapter(fileAdapter);
	}
	/**
	 * Rebuilds files in place, so an adapter holding the same list sees the change after
	 * notifyDataSetChanged. At the SD root no parent row is added and currentPath becomes empty.
	 */
	void loadDirectory(String path){
		files.clear();
		File dir = new File(path);
		if (!path.equals(AppUtil.getSdCardPath())){
			currentPath = dir.getParent();
			File father = new File(currentPath);
			files.add(father);
		}else
			currentPath = "";
		// listFiles returns null when the path is not a readable directory; the list then holds
		// only the parent row, or nothing at the root.
		File[] filesarray = dir.listFiles(new BookFileFilter());
		if (filesarray != null){
			sortFiles(filesarray);
			for (File currentFile : filesarray) {
				files.add(currentFile);
			}
		}
	}
	@SuppressWarnings("unchecked")
	private void sortFiles(File[] filesarray) {
		Arrays.sort(filesarray, new FileNameComparator(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate re-reads the shelf each time the activity returns
		// to the front.
		library = org.geometerplus.android.fbreader.library.g.f();
		if (library == null)
			library = new org.geometerplus.android.fbreader.library.g(this, "BOOKSTORE");
		books = library.e();
		
		shelfAdapter.notifyDataSetChanged();
		com.umeng.a.a.b(this);
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		Book book = (Book)shelvesView.getAdapter().getItem(info.position);
		if (book != null)
			buildContextMenu(menu, book);
	}
	
	/**
	 * Item ids 0, 5 and 6 are the values handleContextAction switches on, so changing one means
	 * changing both.
	 */
	private void buildContextMenu(ContextMenu menu, Book book) {
		org.geometerplus.zlibrary.core.g.b resource = z.a();

		menu.setHeaderTitle(book.getTitle());

		menu.add(0, 0, 0, resource.a("openBook").b());

			menu.add(0, 5, 0, resource.a("deleteBook").b());
			menu.add(0, 6, 0, "用户反馈");
	}
	/**
	 * Returns true when the id is consumed; any other id returns false, which
	 * onContextItemSelected hands back to the system.
	 */
	private boolean handleContextAction(int id, Book book) {
		switch (id) {
		case 0:
			startActivity(new Intent(this, FBReader.class).putExtra("BookPath", book.File.c().getPath()));
			return true;
		case 1:
			startActivity(new Intent(this, BookInfoActivity.class).putExtra("CurrentBookPath", book.File.getPath()));
			return true;
		case 3:
		case 4:
			return true;
		case 2:
			p.a(this, book);
			return true;
		case 5:
			confirmDelete(book);
			return true;
		case 6:
			a_2.a(this);
			return true;
		}

		return false;
	}
	/**
	 * Only the yes button deletes, through DeleteConfirmListener; no has no listener and just
	 * closes the dialog.
	 */
	private void confirmDelete(Book book) {
		org.geometerplus.zlibrary.core.g.b dialogResource = org.geometerplus.zlibrary.core.g.b.b("dialog");
		org.geometerplus.zlibrary.core.g.b buttonResource = dialogResource.a("button");
		org.geometerplus.zlibrary.core.g.b boxResource = dialogResource.a("deleteBookBox");
			new AlertDialog.Builder(this)
				.setTitle(book.getTitle())
				.setMessage(boxResource.a("message").b())
				.setIcon(0)
				.setPositiveButton(
					buttonResource.a("yes").b(),
					new DeleteConfirmListener(this, book)
				).setNegativeButton(buttonResource.a("no").b(),null)
				.create().show();

	}
	/**
	 * Edits the id list from library.b(), passes it to library.a, then calls library.m with the
	 * same id. The local books list and the grid are updated directly instead of reloading.
	 */
	protected void deleteBook(Book book, boolean showToast) {
		List ids = library.b();
		// Long.valueOf makes this List.remove(Object), so the id is removed by value rather than
		// used as an index.
		ids.remove(Long.valueOf(book.f()));
		library.a(ids);
		library.m(book.f());
		if (showToast) {
			book.File.c().k();
		}
		books.remove(book);
		shelvesView.invalidateViews();

	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		final Book book = (Book)shelvesView.getAdapter().getItem(menuInfo.position);
		if (book == null) {
			return super.onContextItemSelected(item);
		}
		return handleContextAction(item.getItemId(), book);
	}
	/**
	 * Indexes books directly, so positions must match what the shelf adapter shows.
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Book book = (Book)books.get(position);
		if (book != null)
			startActivity(new Intent(this, FBReader.class).putExtra("BookPath", book.File.c().getPath()));
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);
	}

}
