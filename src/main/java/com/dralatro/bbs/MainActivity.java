/*
 * Shows a fading splash image over a forum WebView. onCreate prepares the WebView from a
 * PullToRefreshWebView and starts the fade. The listener's start message makes MainHandler call
 * loadHomePage while the splash still covers the page, and its end message hides the splash.
 * loadHomePage uses webView and webSettings, so onCreate must have run first.
 */
package com.dralatro.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.handmark.pulltorefresh.library.h;

public class MainActivity extends Activity {

	private WebView webView;
	private WebSettings webSettings;
	ImageView splashImage;
	TextView versionText;

	/**
	 * Created while the activity is constructed on the main thread, so the listener's messages are
	 * handled there after its callbacks return.
	 */
	Handler handler = new MainHandler(this);

	final void loadHomePage() {
		webView.loadUrl("http://forum.example");
		webView.setWebViewClient(new InternalWebViewClient(this));
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
	}

	private void startSplashAnimation() {
		// Fades to 1% opacity rather than zero; the start and end callbacks drive page loading and
		// hiding the splash.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.01f);
		alphaAnimation.setDuration(2000);
		alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
		splashImage.setAnimation(alphaAnimation);
	}

	private void setSplashBackground() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A square or portrait display gets the portrait image; a 1920 by 1080 display gets
		// land_screen.
		if (dm.widthPixels > dm.heightPixels) {
			splashImage.setBackgroundResource(R.drawable.land_screen);
		} else {
			splashImage.setBackgroundResource(R.drawable.screen);
		}
	}

	public boolean isLargeScreen(Context context) {
		// Masks the size bits, so large and extra-large layouts both count as large.
		return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		splashImage = findViewById(R.id.imgage_view);
		versionText = findViewById(R.id.textview_version);

		setSplashBackground();

		PullToRefreshWebView pulltorefreshWebView = findViewById(R.id.webview_bbs);
		pulltorefreshWebView.setMode(h.DISABLED);
		webView = pulltorefreshWebView.getRefreshableView();
		webSettings = webView.getSettings();

		// Only smaller screens get the wide viewport, overview mode and single-column layout.
		if (!isLargeScreen(this)) {
			webSettings.setUseWideViewPort(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSettings.setLoadWithOverviewMode(true);
		}
		startSplashAnimation();
	}

	@Override
	protected void onDestroy() {
		// webView stays null if onCreate never assigned it; cache and history are cleared before
		// the view is destroyed.
		if (null != webView) {
			webView.clearCache(true);
			webView.clearHistory();
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the page has history; otherwise default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		if (null != webView) {
			Log.v("forumapp", "onPause");
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (null != webView) {
			webView.onResume();
		}
		super.onResume();
	}
}
