/*
 * Drives the app by hand in one JUnit method run under Robolectric, which never starts an activity
 * from an intent on its own, so each next screen is built from the intent the current one left
 * behind. The field current holds the screen in front: print() reports on it, and started intents
 * are read from it. Time passes between steps only through run(), which advances the main looper
 * and the wall clock together so that posted messages and background threads both move on. The
 * optional steps always run in the same order: drawer, menu, refreshes, click. Each step reads its
 * own system property.
 */
package com.jx.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.jx.android.activity.BookStoreActivity;
import com.jx.android.activity.SplashActivity;
import com.jx.android.view.ShelvesView;
import com.ralbenia.a3.sdk.widget.AdView;

import java.io.File;
import java.time.Duration;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start on the Robolectric host: the device gets external storage mounted at the folder
 * given as -Dsdcard (none when it is empty) and a connected network, then SplashActivity starts and
 * runs on to the bookshelf, and what the screen shows is printed. -Dopen taps the drawer rows of
 * those names in turn (comma-separated); -Dmenu=ID long-presses the first shelf book, picks that
 * context menu item and answers yes to its dialog; -Drefresh=N lets N of the banner's 30 s refreshes pass;
 * -Dclick=true taps the ad banner. Not a test: it asserts nothing, and the normal test run leaves it
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	/**
	 * The activity in front. It is first the splash, then the shelf for the rest of the run;
	 * print() describes it and started intents are taken from it.
	 */
	private Activity current;

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// An empty value, the default, leaves the shadow's storage state untouched.
		// getAbsoluteFile resolves a relative -Dsdcard against the working folder.
		String sdcard = System.getProperty("sdcard", "");
		if (!sdcard.isEmpty()) {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowEnvironment.setExternalStorageDirectory(new File(sdcard).getAbsoluteFile().toPath());
		}
		// A connected Wi-Fi NetworkInfo becomes the active one, so a check of
		// getActiveNetworkInfo().isConnected() on this device gives true.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

		current = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print();
		// 800 ms is past the 700 ms at which BookStoreTest shows the splash starting the shelf.
		run(800);
		// The shelf is built from the splash's started intent, so it gets whatever extras the
		// splash put there.
		ActivityController<BookStoreActivity> shelf = Robolectric.buildActivity(BookStoreActivity.class,
				shadowOf(current).getNextStartedActivity()).setup();
		current = shelf.get();
		run(3000);
		print();
		// Splitting an empty property gives one empty name, which the check below skips, so no
		// -Dopen means no taps.
		for (String name : System.getProperty("open", "").split(",")) {
			if (name.isEmpty())
				continue;
			ListView list = current.findViewById(R.id.find_sdcard_file_list);
			// A name that matches no row taps nothing, but the step still waits and prints.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (name.equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) {
					list.performItemClick(row, i, i);
					break;
				}
			}
			run(500);
			// getNextStartedActivity removes the intent it returns, so a book opened for an
			// earlier name isn't seen again.
			Intent opened = shadowOf(current).getNextStartedActivity();
			if (opened != null) {
				Activity reader = Robolectric.buildActivity(FBReader.class, opened).setup().get();
				ViewGroup content = reader.findViewById(android.R.id.content);
				System.out.println("== screen: FBReader, BookPath " + opened.getStringExtra("BookPath") + ", shows "
						+ ((TextView) content.getChildAt(0)).getText());
				// Pausing and resuming the shelf stands for coming back from the reader.
				// BookStoreTest does the same before its shelf shows the newly read book.
				shelf.pause().resume();
			}
			print();
		}
		if (System.getProperty("menu") != null) {
			ShelvesView shelfView = current.findViewById(R.id.gvbooks);
			// The grid creates its child views only during layout, so without these three calls
			// getChildAt(0) would have no child to long-press.
			shelfView.measure(480, 800);
			shelfView.layout(0, 0, 480, 800);
			shelfView.showContextMenuForChild(shelfView.getChildAt(0));
			// The shown context menu is kept in the window's private mContextMenu field, which is
			// read here by reflection.
			ContextMenuBuilder menu = ReflectionHelpers.getField(current.getWindow(), "mContextMenu");
			for (int i = 0; i < menu.size(); i++)
				System.out.println("menu item " + menu.getItem(i).getItemId() + ": " + menu.getItem(i).getTitle());
			menu.performIdentifierAction(Integer.getInteger("menu"), 0);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
				// Only a dialog that has a positive button gets the yes.
				if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null)
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			// An item that opens a book leaves an intent behind; it is reported here but not
			// followed.
			Intent opened = shadowOf(current).getNextStartedActivity();
			if (opened != null)
				System.out.println("== started " + opened.getComponent().getClassName() + " with BookPath " + opened.getStringExtra("BookPath"));
			run(500);
			print();
		}
		for (int i = 0; i < Integer.getInteger("refresh", 0); i++) {
			// Moves the looper clock 30 s at once, one banner refresh, and then lets two more
			// seconds pass for the new banner to load.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
			run(2000);
			print();
		}
		if (Boolean.getBoolean("click")) {
			ViewGroup slot = current.findViewById(R.id.adview_ayout);
			AdView ad = (AdView) slot.getChildAt(0);
			if (ad != null && ad.getChildCount() > 0) {
				// The last child is taken as the banner on view, the same choice print() makes.
				ad.getChildAt(ad.getChildCount() - 1).performClick();
				run(500);
				// The panel is read by position: the content's first child, and inside it the
				// second child as the page, matching the order in which BrowserPanel adds title,
				// page and bar.
				ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
				System.out.println("== browser panel on " + ((WebView) panel.getChildAt(1)).getUrl());
			}
		}
	}

	/**
	 * Works in steps of 50 ms, each idling the main looper 50 ms and sleeping 50 ms of real time.
	 * millis is rounded up to a multiple of 50, so run(120) takes three steps, 150 ms.
	 */
	private void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private void print() {
		System.out.println("== screen: " + current.getClass().getSimpleName());
		if (!(current instanceof BookStoreActivity))
			return;
		// This is the latest toast of the whole run, so one toast is printed again by every later
		// report.
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("drawer label: " + ((TextView) current.findViewById(R.id.sdcard_left)).getText());
		ListView list = current.findViewById(R.id.find_sdcard_file_list);
		// The adapter check covers a shelf with no storage, whose drawer list has no adapter.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			System.out.println("  row " + i + ": " + ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.file_name)).getText());
		ShelvesView shelf = current.findViewById(R.id.gvbooks);
		System.out.println("shelf: " + shelf.getAdapter().getCount() + " book(s)");
		for (int i = 0; i < shelf.getAdapter().getCount(); i++)
			System.out.println("  book: " + ((TextView) shelf.getAdapter().getView(i, null, shelf).findViewById(R.id.bookname)).getText());
		ViewGroup slot = current.findViewById(R.id.adview_ayout);
		// An empty slot, a banner that isn't visible, or a banner with no children all print as
		// hidden.
		AdView ad = slot.getChildCount() > 0 ? (AdView) slot.getChildAt(0) : null;
		if (ad == null || ad.getVisibility() != View.VISIBLE || ad.getChildCount() == 0) {
			System.out.println("ad slot: hidden");
			return;
		}
		// The newest banner is the last child. A WebView as its first child means a page banner;
		// anything else counts as an image banner.
		View content = ((ViewGroup) ad.getChildAt(ad.getChildCount() - 1)).getChildAt(0);
		System.out.println("ad slot: " + (content instanceof WebView ? "page banner " + ((WebView) content).getUrl() : "image banner"));
	}
}
