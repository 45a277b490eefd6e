/*
 * Tests the bookshelf screen under Robolectric, with a temporary folder mounted as external
 * storage. The cases cover the splash delay, shelf contents and covers, the long-press menu, the
 * file drawer, a missing card, and lifecycle logging. A book reaches the shelf only by being
 * opened in FBReader, as read() does. Started activities are built by hand from their intents,
 * since Robolectric doesn't launch them. Background work is waited out by idling the main looper,
 * and idleUntil polls for results that come from other threads.
 */
package com.jx.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.jx.android.R;
import com.jx.android.view.ShelvesView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.library.g;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/**
	 * The mounted card's root, created new for every test.
	 */
	private File sd;

	@Before
	public void mountSdCard() throws Exception {
		sd = temp.newFolder("sd");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		// Both are static, so without this reset the drawer's folder and any g instance would
		// carry over from one test into the next.
		BookStoreActivity.currentDir = "";
		ReflectionHelpers.setStaticField(g.class, "instance", null);
	}

	private File file(String path) throws Exception {
		File f = new File(sd, path);
		f.getParentFile().mkdirs();
		// Every plain file holds the same four bytes; only names and extensions matter.
		Files.write(f.toPath(), "text".getBytes());
		return f;
	}

	private File epubWithCover(String path) throws Exception {
		File f = new File(sd, path);
		// An EPUB with a single entry, a cover image copied from the app's drawables. The path is
		// relative, so the tests must run from the module folder.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			zip.putNextEntry(new ZipEntry("OEBPS/images/Cover.PNG"));
			zip.write(Files.readAllBytes(Paths.get("src/main/res/drawable/cover_03.png")));
		}
		return f;
	}

	/** Opens the book in the reader as the drawer does, which puts it on the library's list. */
	private void read(File book) {
		Robolectric.buildActivity(FBReader.class, new Intent().putExtra("BookPath", book.getPath())).setup();
	}

	private ActivityController<BookStoreActivity> shelf() {
		return Robolectric.buildActivity(BookStoreActivity.class).setup();
	}

	/**
	 * Polls up to 100 times, sleeping 20 ms and draining the looper each time, about two seconds
	 * in all. It returns quietly on timeout, and the asserts that follow report the failure.
	 */
	private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String rowName(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.file_name)).getText().toString();
	}

	private static Drawable rowIcon(ListView list, int i) {
		return list.getAdapter().getView(i, null, list).findViewById(R.id.file_icon).getBackground();
	}

	/**
	 * Gives -1 when the drawable wasn't created from a resource, as for a cover decoded from the
	 * book.
	 */
	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void splashOpensTheShelfAfter700ms() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// At 600 ms nothing has started. 100 ms more, 700 ms in all, starts the shelf and finishes
		// the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(BookStoreActivity.class.getName(),
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void shelfShowsBooksWithCoverOrPlaceholderAndOpensATappedOne() throws Exception {
		File plain = file("plain.txt");
		read(plain);
		read(epubWithCover("novel.epub"));
		// Built after both reads, so the shelf loads with both books already known.
		BookStoreActivity activity = shelf().get();
		ShelvesView shelfView = activity.findViewById(R.id.gvbooks);

		assertEquals(2, shelfView.getAdapter().getCount());
		View first = shelfView.getAdapter().getView(0, null, shelfView);
		assertEquals("novel", ((TextView) first.findViewById(R.id.bookname)).getText().toString());
		assertEquals("a cover read from the book, not a resource", -1,
				resId(((ImageView) first.findViewById(R.id.bookcover)).getDrawable()));
		View second = shelfView.getAdapter().getView(1, null, shelfView);
		assertEquals("plain", ((TextView) second.findViewById(R.id.bookname)).getText().toString());
		int placeholder = resId(((ImageView) second.findViewById(R.id.bookcover)).getDrawable());
		// A book without a cover gets one of the placeholders cover_01 to cover_10.
		assertTrue(placeholder >= R.drawable.cover_01 && placeholder <= R.drawable.cover_10);

		// Tapping a book passes its path to the reader as BookPath.
		shelfView.performItemClick(second, 1, 1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(FBReader.class.getName(), opened.getComponent().getClassName());
		assertEquals(plain.getPath(), opened.getStringExtra("BookPath"));

		// A narrower screen builds a new shelf whose width matches its background image, the case
		// in which that bitmap must stay usable.
		RuntimeEnvironment.setQualifiers("w240dp");
		ShelvesView asWideAsItsImage = shelf().get().findViewById(R.id.gvbooks);
		assertFalse("a device throws when the shelf draws a recycled background",
				((Bitmap) ReflectionHelpers.getField(asWideAsItsImage, "mainBackground")).isRecycled());
	}

	private ContextMenuBuilder longPress(BookStoreActivity activity, int position) {
		ShelvesView shelfView = activity.findViewById(R.id.gvbooks);
		// Without measure and layout, the grid has no child views to long-press.
		shelfView.measure(480, 800);
		shelfView.layout(0, 0, 480, 800);
		assertTrue(shelfView.showContextMenuForChild(shelfView.getChildAt(position)));
		return ReflectionHelpers.getField(activity.getWindow(), "mContextMenu");
	}

	@Test
	public void contextMenuOpensDeletesAfterYesAndOpensFeedback() throws Exception {
		File keep = file("keep.txt");
		read(keep);
		read(file("gone.txt"));
		BookStoreActivity activity = shelf().get();
		ContextMenuBuilder menu = longPress(activity, 0);
		assertEquals("gone", menu.getHeaderTitle().toString());
		// Three items: 0 opens the book, 5 asks to delete it, and 6 opens feedback, as the steps
		// below use them.
		assertEquals(3, menu.size());
		assertEquals(0, menu.getItem(0).getItemId());
		assertEquals(5, menu.getItem(1).getItemId());
		assertEquals(6, menu.getItem(2).getItemId());

		menu.performIdentifierAction(0, 0);
		assertEquals(new File(sd, "gone.txt").getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("BookPath"));

		longPress(activity, 0).performIdentifierAction(5, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Answering no leaves both books on the shelf.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, ((ShelvesView) activity.findViewById(R.id.gvbooks)).getAdapter().getCount());

		longPress(activity, 0).performIdentifierAction(5, 0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this book from the shelf?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The removal finishes through the main looper, so the looper is idled before counting.
		shadowOf(Looper.getMainLooper()).idle();
		ShelvesView shelfView = activity.findViewById(R.id.gvbooks);
		assertEquals(1, shelfView.getAdapter().getCount());
		assertEquals("keep", ((org.geometerplus.fbreader.library.Book) shelfView.getAdapter().getItem(0)).getTitle());
		// Only the shelf and the stored list change; the file on the card is kept.
		assertTrue("the book's file stays", new File(sd, "gone.txt").exists());
		// The next run of the app reads the library's store afresh.
		assertEquals(1, new g(RuntimeEnvironment.getApplication(), "BOOKSTORE").e().size());

		longPress(activity, 0).performIdentifierAction(6, 0);
		assertEquals("用户反馈", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void drawerBrowsesFoldersAndOpensAFileOnTheShelf() throws Exception {
		// Of what lies in Books, the expected rows leave out notes, song.mp3, .hidden.txt and the
		// .git folder.
		file("Books/zeta.txt");
		file("Books/Alpha.EPUB");
		file("Books/notes");
		file("Books/.hidden.txt");
		file("Books/song.mp3");
		file("Books/b.pdf/inner.txt");
		file("Books/.git/config.txt");
		file("a.doc");
		BookStoreActivity activity = shelf().get();
		ListView list = activity.findViewById(R.id.find_sdcard_file_list);
		TextView label = activity.findViewById(R.id.sdcard_left);
		assertEquals(sd.getPath(), label.getText().toString());
		// The root lists two rows: the folder Books first, then a.doc.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Books", rowName(list, 0));

		// A null view is enough here; the drawer acts on the position alone.
		list.performItemClick(null, 0, 0);
		// Waiting for the loader threads first shows that the adapter isn't changed off the main
		// thread; if it were, the list's own count would lag behind the adapter's.
		for (Thread loader : Thread.getAllStackTraces().keySet())
			if (loader instanceof DirectoryLoaderThread)
				loader.join();
		assertEquals("the rows change on the UI thread, where the list hears of it", list.getCount(),
				list.getAdapter().getCount());
		// The label changes on the main looper after the load, so the test polls for it.
		idleUntil(() -> label.getText().toString().endsWith("Books"));
		assertEquals(new File(sd, "Books").getPath(), label.getText().toString());
		assertEquals(4, list.getAdapter().getCount());
		// The back row comes first, then folders, then files, each with its own icon.
		assertEquals("返回上一级", rowName(list, 0));
		assertEquals(R.drawable.file_back, resId(rowIcon(list, 0)));
		assertEquals("b.pdf", rowName(list, 1));
		assertEquals(R.drawable.folder1, resId(rowIcon(list, 1)));
		assertEquals("Alpha.EPUB", rowName(list, 2));
		assertEquals(R.drawable.ext_epub, resId(rowIcon(list, 2)));
		assertEquals("zeta.txt", rowName(list, 3));
		assertEquals(R.drawable.ext_txt, resId(rowIcon(list, 3)));

		// Opened first so the test can see that choosing a file closes the drawer.
		activity.slidingDrawer.open();
		list.performItemClick(null, 2, 2);
		// One second lets the drawer finish closing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(activity.slidingDrawer.isOpened());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(new File(sd, "Books/Alpha.EPUB").getPath(), opened.getStringExtra("BookPath"));
		// Opening the book in the reader adds it to the library, and the pause and resume then
		// reload the shelf with it.
		Robolectric.buildActivity(FBReader.class, opened).setup();
		activity.onPause();
		activity.onResume();
		assertEquals(1, ((ShelvesView) activity.findViewById(R.id.gvbooks)).getAdapter().getCount());

		// Row 0 is the back row, which returns to the card's root.
		list.performItemClick(null, 0, 0);
		idleUntil(() -> label.getText().toString().equals(sd.getPath()));
		assertEquals(sd.getPath(), label.getText().toString());
		assertEquals("Books", rowName(list, 0));
		assertEquals(R.drawable.ext_doc, resId(rowIcon(list, 1)));
	}

	@Test
	public void withoutSdCardTheDrawerSaysSo() {
		// With storage removed, the drawer label and a toast both say so, and the list gets no
		// adapter.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		BookStoreActivity activity = shelf().get();
		assertEquals("SDCard不存在", ((TextView) activity.findViewById(R.id.sdcard_left)).getText().toString());
		assertEquals("SDCard不存在，请检查!", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) activity.findViewById(R.id.find_sdcard_file_list)).getAdapter());
	}

	@Test
	public void analyticsFollowTheLifecycleAndDestroyClearsTheAdSlot() {
		// Cleared so that only this test's events are read.
		ShadowLog.clear();
		ActivityController<BookStoreActivity> controller = shelf();
		controller.pause();
		String events = ShadowLog.getLogsForTag("umeng").toString();
		String name = BookStoreActivity.class.getName();
		// The log is searched as one string, and each check compares the positions of the first
		// matching entries.
		assertTrue(events, events.indexOf("create " + name) < events.indexOf("resume " + name));
		assertTrue(events, events.indexOf("resume " + name) < events.indexOf("pause " + name));
		assertTrue(events, events.contains("update check"));
		android.view.ViewGroup slot = controller.get().findViewById(R.id.adview_ayout);
		// setup leaves exactly one view in the ad slot, and destroying the activity removes it.
		assertEquals(1, slot.getChildCount());
		controller.stop().destroy();
		assertEquals(0, slot.getChildCount());
	}
}
