/*
 * Drives the app's shelf activity and bare activities under Robolectric to check the ad SDK end to
 * end. Each test starts a local HTTP server over a temporary folder of ad files, points the SDK at
 * it through the global app id, and records what the ad listener hears in a shared list. The main
 * looper is pumped by hand, with short sleeps, so background downloads can deliver their callbacks
 * before the asserts. The @After step stops the server and clears the global app id so the next
 * test starts fresh.
 */
package com.ralbenia.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.android.R;
import com.jx.android.activity.BookStoreActivity;
import com.ralbenia.a3.sdk.widget.AdView;
import com.ralbenia.ad.sdk.listener.AdListener;
import com.ralbenia.ad.sdk.listener.AdStatus;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import adserver.AdServer;

/**
 * The ad SDK in the app's ad slot, against the ad server stand-in over a folder of ads, and the
 * in-app browser panel that a banner's click opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/**
	 * Folder the server reads; because the server lists it again on every ad request, files added
	 * with ad() are served from the next request on.
	 */
	File ads;
	HttpServer server;
	/**
	 * Events in arrival order, as "click <url>", "dismiss" or a status name such as SUCCESS; tests
	 * index into it, so the order matters.
	 */
	final List<String> heard = new ArrayList<String>();
	final AdListener listener = new AdListener() {
		public void onClick(String url) {
			heard.add("click " + url);
		}

		public void onDismissScreen() {
			heard.add("dismiss");
		}

		public void onReceiveAdStatus(AdView view, AdStatus status) {
			heard.add(status.toString());
		}
	};

	@Before
	public void startServer() throws Exception {
		ads = temp.newFolder("ads");
		// A real PNG, so the image ad has something to decode.
		Files.copy(Paths.get("stubs/ads/banner.png"), new File(ads, "banner.png").toPath());
		Files.write(new File(ads, "page.html").toPath(), "<html><body>Page ad</body></html>".getBytes());
		Files.write(new File(ads, "landing.html").toPath(), "<html><body><a href=\"page.html\">more</a></body></html>".getBytes());
		// Served as-is when asked for by path; its HTML body is not JSON, which the SDK reports as
		// a network error.
		Files.write(new File(ads, "notjson.txt").toPath(), "<html>busy</html>".getBytes());
		// Port 0 lets the system pick a free port, read back later through getAddress().
		server = AdServer.start(ads, 0);
		Context app = RuntimeEnvironment.getApplication();
		// Sets a connected Wi-Fi network as the active one for the SDK's requests.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Clearing the global id keeps the next test's AdView from inheriting this server's
		// address.
		AdConfig.setGlobalAppId(null);
	}

	/**
	 * A name ending in .json becomes an ad; the server hands these out in name order, one per
	 * request, wrapping around.
	 */
	void ad(String name, String json) throws Exception {
		Files.write(new File(ads, name).toPath(), json.getBytes());
	}

	/** Starts the shelf, whose ad slot asks the server at this port under path db. */
	ActivityController<BookStoreActivity> startApp(int port, String db) {
		// The id has six '|' parts: host and port, the request path, three ids and a last field,
		// e.g. port 50000 and db "ad" give "localhost:50000|ad|1001|2001|3001|0".
		AdConfig.setGlobalAppId("localhost:" + port + "|" + db + "|1001|2001|3001|0");
		ActivityController<BookStoreActivity> app = Robolectric.buildActivity(BookStoreActivity.class).create();
		// The listener is attached before the activity is started, resumed and made visible, so it
		// hears the first ad's status.
		adView(app.get()).setAdListener(listener);
		return app.start().resume().visible();
	}

	static AdView adView(Activity activity) {
		return (AdView) ((ViewGroup) activity.findViewById(R.id.adview_ayout)).getChildAt(0);
	}

	/** Runs the main looper, with time for the ad's download, until the listener hears count events. */
	void awaitHeard(int count) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds; the assert then fails, with the heard
		// list as its message, on too few or too many events.
		for (int i = 0; i < 250 && heard.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(heard.toString(), count, heard.size());
	}

	static AdBannerView banner(AdView adView) {
		// Takes the last child, the banner added most recently.
		return (AdBannerView) adView.getChildAt(adView.getChildCount() - 1);
	}

	static int cachedAds(Context context) {
		AdDatabase db = AdDatabase.getInstance(context);
		// Yields 1 when the cache holds any ad and 0 when getAdIds gives null; it is not a count.
		return db.getAdIds() == null ? 0 : 1;
	}

	@Test
	public void bannerShowsTheServersAdCachesTheNextAndShowsItFromTheCacheOnTheNextStart() throws Exception {
		// Name order serves the img ad 1 first, then html ad 2 (key 22), which the SDK fetches
		// next for its cache.
		ad("1.json", "{\"adCode\":\"1\",\"adKey\":\"11\",\"adType\":\"img\",\"resourceUrl\":\"banner.png\",\"clickUrl\":\"landing.html\"}");
		ad("2.json", "{\"adCode\":\"2\",\"adKey\":\"22\",\"adType\":\"html\",\"textUrl\":\"page.html\",\"clickUrl\":\"landing.html\"}");
		int port = server.getAddress().getPort();
		ActivityController<BookStoreActivity> app = startApp(port, "ad");
		awaitHeard(1);
		assertEquals("SUCCESS", heard.get(0));
		AdView adView = adView(app.get());
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertTrue(banner(adView).getChildAt(0) instanceof ImageView);

		// The shown ad's row is gone; the next ad, fetched at once, waits in the cache.
		Context context = app.get().getApplicationContext();
		for (int i = 0; i < 250 && cachedAds(context) == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String[] cached = AdDatabase.getInstance(context).getAdIds();
		// The cached row holds the raw JSON, which parseResponse turns back into an ad; key 22
		// shows the second ad was stored.
		assertEquals("22", AdNetwork.parseResponse(cached[0]).adKey);

		app.pause().stop().destroy();
		// With the server down, the second start can only show the cached ad.
		server.stop(0);
		heard.clear();
		ActivityController<BookStoreActivity> next = startApp(port, "ad");
		awaitHeard(1);
		assertEquals("SUCCESS", heard.get(0));
		WebView page = (WebView) banner(adView(next.get())).getChildAt(0);
		assertTrue(page.getUrl(), page.getUrl().startsWith("file://") && page.getUrl().endsWith("page.html"));
		// Showing the cached ad removes its row, leaving the cache empty.
		assertNull(AdDatabase.getInstance(context).getAdIds());
	}

	@Test
	public void noFillServerDownAndAReplyWithoutJsonLeaveTheSlotHidden() throws Exception {
		// Path "ad" with no .json files gets the no-fill reply; path notjson.txt gets that file's
		// HTML, a network error.
		String[][] cases = { { "ad", "NO_FILL" }, { "notjson.txt", "NETWORK_ERROR" } };
		for (String[] c : cases) {
			heard.clear();
			ActivityController<BookStoreActivity> app = startApp(server.getAddress().getPort(), c[0]);
			awaitHeard(1);
			assertEquals(c[1], heard.get(0));
			assertEquals(View.GONE, adView(app.get()).getVisibility());
			app.pause().stop().destroy();
		}
		// With the server stopped the request fails outright, which is also a network error.
		server.stop(0);
		heard.clear();
		ActivityController<BookStoreActivity> app = startApp(server.getAddress().getPort(), "ad");
		awaitHeard(1);
		assertEquals("NETWORK_ERROR", heard.get(0));
		assertEquals(View.GONE, adView(app.get()).getVisibility());
	}

	@Test
	public void adViewFromCodeRefusesBadIdsAndASixPartIdSetsTheServer() {
		// A bare activity, so the constructor runs without the app's layout.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An empty id has its own message; three parts, five parts and blanks get the other.
		String[][] refused = { { "", "应用ID不能为空！" }, { "1|2|3", "应用ID不合法！" }, { "1|2|3|4|5", "应用ID不合法！" },
				{ "   ", "应用ID不合法！" } };
		for (String[] c : refused) {
			try {
				new AdView(activity, c[0]);
				fail(c[0]);
			} catch (IllegalArgumentException e) {
				assertEquals(c[1], e.getMessage());
			}
		}
		// Surrounding spaces are trimmed before splitting, so this six-part id sets the global
		// host and path.
		new AdView(activity, " example.test:81|ads|1|2|3|0 ");
		assertEquals("example.test:81", AdConfig.httpHost);
		assertEquals("ads", AdConfig.adDb);
	}

	@Test
	public void cacheGivesTheOldestAdFirstAndForgetsADeletedOne() {
		AdDatabase db = AdDatabase.getInstance(RuntimeEnvironment.getApplication());
		assertNull(db.getAdIds());
		ContentValues first = new ContentValues();
		first.put("ad", "first");
		long id = db.insert(first);
		ContentValues second = new ContentValues();
		second.put("ad", "second");
		db.insert(second);
		// The cache gives the oldest row first.
		assertEquals("first", db.getAdIds()[0]);
		// Deletes by the row id that insert returned, after which the second row comes first.
		db.delete("ad", "_id=" + id);
		assertEquals("second", db.getAdIds()[0]);
	}

	@Test
	public void requestCarriesTheIdsAndDeviceAndOnlyJsonBodiesPass() {
		// The constructor sets host "h:1" and path "db", from which the URL below is built.
		new AdView(Robolectric.buildActivity(Activity.class).setup().get(), "h:1|db|site 1|2|3|0");
		AdConfig config = new AdConfig();
		config.setAppKey("site 1");
		AdNetwork.init(RuntimeEnvironment.getApplication(), config);
		String url = AdNetwork.buildRequestUrl(RuntimeEnvironment.getApplication(), config);
		// The site id is URL-encoded, its space becoming '+'.
		assertTrue(url, url.startsWith("http://h:1/db?siteid=site+1&"));
		assertTrue(url, url.contains("&package=com.jx.android&"));
		// Only a body that is JSON itself passes; JSON wrapped in HTML, and null, give null.
		assertNull(AdNetwork.decodeResponse("<html>{\"a\":1}</html>"));
		assertNull(AdNetwork.decodeResponse(null));
		assertEquals("{\"adKey\":\"0\"}", AdNetwork.decodeResponse("{\"adKey\":\"0\"}"));
	}

	private static void idle(long millis) {
		// Moves the looper's clock forward by millis and runs what falls due, such as delayed
		// posts and animations.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void tappingTheBannerOpensThePanelOnTheAdsLinkUntilDone() throws Exception {
		ad("1.json", "{\"adCode\":\"1\",\"adKey\":\"11\",\"adType\":\"img\",\"resourceUrl\":\"banner.png\",\"clickUrl\":\"landing.html\"}");
		Activity activity = startApp(server.getAddress().getPort(), "ad").get();
		awaitHeard(1);
		idle(1000);
		// The server made the relative clickUrl absolute using the request's Host header, so the
		// link names this port.
		String link = "http://localhost:" + server.getAddress().getPort() + "/landing.html";
		assertTrue(banner(adView(activity)).performClick());
		// Index 0 holds SUCCESS, so the click is the second event.
		assertEquals("click " + link, heard.get(1));

		Dialog dialog = ShadowDialog.getLatestDialog();
		// The panel's layout holds the title, the WebView and the button bar, in that order.
		ViewGroup container = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		TextView title = (TextView) container.getChildAt(0);
		WebView web = (WebView) container.getChildAt(1);
		ViewGroup bar = (ViewGroup) container.getChildAt(2);
		ShadowWebView page = shadowOf(web);
		assertEquals(link, page.getLastLoadedUrl());
		page.getWebChromeClient().onReceivedTitle(web, "Landing");
		assertEquals("Landing", title.getText().toString());
		// Back stays disabled while the page cannot go back.
		assertFalse(bar.getChildAt(0).isEnabled());

		page.getWebViewClient().onPageStarted(web, link, null);
		// The refresh button's tag is 1 while a page loads and 0 once it has finished.
		assertEquals(1, bar.getChildAt(1).getTag());
		page.setCanGoBack(true);
		page.getWebViewClient().onPageFinished(web, link);
		assertEquals(0, bar.getChildAt(1).getTag());
		assertTrue(bar.getChildAt(0).isEnabled());
		bar.getChildAt(0).performClick();
		assertEquals(1, page.getGoBackInvocations());
		bar.getChildAt(1).performClick();
		assertEquals(1, page.getReloadInvocations());
		// The third button hands the link to an outside app through ACTION_VIEW.
		bar.getChildAt(2).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());

		// The close button starts a dismiss animation: the dialog stays open until a second of
		// looper time passes, then closes, the listener hears "dismiss" and the container is
		// emptied.
		bar.getChildAt(3).performClick();
		assertTrue(dialog.isShowing());
		idle(1000);
		assertFalse(dialog.isShowing());
		assertEquals("dismiss", heard.get(2));
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void onlyTheBackKeyClosesThePanelAndAClosedPanelIsClearedOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BrowserPanel panel = new BrowserPanel(activity, "http://localhost/", null);
		BackKeyListener keys = new BackKeyListener(panel);
		// A menu key is not handled and leaves the panel open.
		assertFalse(keys.onKey(panel.dialog, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		idle(1000);
		assertTrue(panel.dialog.isShowing());
		ViewGroup container = panel.adContainer;
		// The back key is handled and closes the panel as the close button does.
		assertTrue(keys.onKey(panel.dialog, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle(1000);
		assertFalse(panel.dialog.isShowing());
		assertNull(panel.adContainer);
		assertEquals(0, container.getChildCount());
		// Ending the animation again on a closed panel leaves adContainer null, so the clearing
		// takes effect once.
		new DismissAnimationListener(panel, panel.dialog).onAnimationEnd(null);
		assertNull(panel.adContainer);
	}
}
