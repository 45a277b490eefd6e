/*
 * Opens as soon as it is constructed. The constructor builds a vertical layout of title, page and
 * button bar, puts it in a full-screen dialog, shows the dialog and loads homeUrl. Its
 * package-visible fields are shared with the listener objects it creates. LoadingWebClient sets
 * loading and calls refreshButtons, which keeps the reload button's tag and image in step.
 * dismissDialog closes the panel with a slide-down while adContainer is set.
 */
package com.ralbenia.ad.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The in-app browser that a banner's click opens on the ad's link: the page's title, the page and
 * a bar of back, reload/stop, open-in-browser and done buttons, in a full-screen dialog.
 */
final class BrowserPanel implements View.OnClickListener {
	final Activity activity;
	final String homeUrl;
	final AdWrapper adWrapper;
	final Dialog dialog;
	LinearLayout adContainer;
	TextView titleView;
	WebView webView;
	/**
	 * True from onPageStarted until onPageFinished, or until the stop button clears it.
	 */
	boolean loading;
	private Button backButton;
	private Button reloadButton;

	BrowserPanel(Activity activity, String homeUrl, AdWrapper adWrapper) {
		this.activity = activity;
		this.homeUrl = homeUrl;
		this.adWrapper = adWrapper;
		adContainer = new LinearLayout(activity);
		adContainer.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(activity);
		adContainer.addView(titleView);
		webView = new WebView(activity);
		webView.setWebChromeClient(new TitleChromeClient(this));
		webView.setWebViewClient(new LoadingWebClient(this));
		// A height of 0 with weight 1 gives the page all the height that the title and bar leave.
		adContainer.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		LinearLayout bar = new LinearLayout(activity);
		backButton = addButton(bar, null);
		backButton.setText("Back");
		backButton.setOnClickListener(new BackClickListener(this));
		reloadButton = addButton(bar, "reload.png");
		reloadButton.setOnTouchListener(new ReloadTouchListener(this));
		reloadButton.setOnClickListener(this);
		Button browser = addButton(bar, "go_browser.png");
		browser.setOnClickListener(new GoBrowserClickListener(this));
		browser.setOnTouchListener(new GoBrowserTouchListener(this));
		browser.setOnFocusChangeListener(new GoBrowserFocusListener(this));
		Button done = addButton(bar, "done.png");
		done.setOnClickListener(new StopClickListener(this));
		done.setOnTouchListener(new DoneTouchListener(this));
		done.setOnFocusChangeListener(new DoneFocusListener(this));
		adContainer.addView(bar);
		// The dialog is shown before the first load, so the page loads inside an open dialog.
		dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(adContainer);
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.show();
		webView.loadUrl(homeUrl);
		// This first refresh sets the reload button's tag, which onClick unboxes. Without it, a
		// tap before any page event would find no tag.
		refreshButtons(this);
	}

	private Button addButton(LinearLayout bar, String image) {
		Button button = new Button(activity);
		if (image != null) {
			setButtonImage(button, AdNetwork.getImagePath(-1, image));
		}
		// Width 0 and weight 1 give the four buttons equal shares of the bar.
		bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		return button;
	}

	/**
	 * The reload/stop button: its tag 0 reloads the page, 1 stops it loading.
	 */
	@Override
	public void onClick(View view) {
		if (((Integer) view.getTag()).intValue() == 0) {
			webView.reload();
		} else {
			webView.stopLoading();
			// The flag and buttons are reset here directly rather than left to the web client.
			loading = false;
			refreshButtons(this);
		}
	}

	/**
	 * Back is enabled only where the page can go back; the reload/stop button follows loading.
	 */
	static void refreshButtons(BrowserPanel panel) {
		panel.backButton.setEnabled(panel.webView.canGoBack());
		panel.reloadButton.setTag(Integer.valueOf(panel.loading ? 1 : 0));
		setButtonImage(panel.reloadButton, AdNetwork.getImagePath(-1, panel.loading ? "stop.png" : "reload.png"));
	}

	/**
	 * Slides the panel down, then DismissAnimationListener closes the dialog; a panel already
	 * cleared just closes.
	 */
	static void dismissDialog(BrowserPanel panel, Dialog dialog) {
		if (panel.adContainer == null) {
			dialog.dismiss();
			return;
		}
		// Y moves from 0 to 1.0 of the panel's own height over 300 ms, so the panel slides fully
		// off below before the listener dismisses the dialog.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		animation.setDuration(300L);
		animation.setAnimationListener(new DismissAnimationListener(panel, dialog));
		panel.adContainer.startAnimation(animation);
	}

	static void setButtonImage(View view, String path) {
		try (InputStream in = BrowserPanel.class.getResourceAsStream(path)) {
			// Only closing the stream can throw IOException here, and that failure is logged.
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in)));
		} catch (IOException e) {
			AdLog.error("BrowserPanel", "no image " + path, e);
		}
	}
}
