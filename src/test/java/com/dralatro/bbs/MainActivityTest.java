/*
 * Drives MainActivity under Robolectric and checks the splash, the WebView's settings, link
 * handling, back navigation, lifecycle calls and the pull-to-refresh header. Each test calls
 * start(), which rebuilds the activity and refills the shared controller, activity and widget
 * fields. A qualifier set just before start() therefore applies to the new activity.
 */
package com.dralatro.bbs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.handmark.pulltorefresh.library.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private PullToRefreshWebView widget;

	// starts MainActivity through its splash's fade
	private WebView start() {
		// setup() takes the activity through create, start and resume, so it is running before any
		// assertion.
		activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
		widget = activity.findViewById(R.id.webview_bbs);
		return widget.getRefreshableView();
	}

	private int splash() {
		// This is the resource id the splash background was loaded from, as recorded by
		// Robolectric's drawable shadow.
		return shadowOf(activity.splashImage.getBackground()).getCreatedFromResId();
	}

	// a touch at the top pulled down by y, then let go or held
	private static ImageView drag(PullToRefreshWebView view, int y, boolean letGo) {
		// The down event at y 0 sets the widget's start point, so the move to y is a pull of y
		// pixels.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
		if (letGo) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
		}
		// The header is the widget's first child, and the image is the header's first child.
		return (ImageView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void theSplashFadesOverTheHomePage() {
		WebView webView = start();
		assertEquals(R.drawable.screen, splash());
		assertEquals("http://forum.example", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertFalse(activity.splashImage.isShown() || activity.versionText.isShown());
		// Robolectric holds no orientation: hold it, then end the splash again
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		activity.handler.handleMessage(activity.handler.obtainMessage(11));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		// The landscape qualifier makes the rebuilt activity load the landscape splash.
		RuntimeEnvironment.setQualifiers("+land");
		start();
		assertEquals(R.drawable.land_screen, splash());
	}

	@Test
	public void onlyAScreenThatIsNotLargeFitsThePage() {
		WebSettings settings = start().getSettings();
		assertTrue(settings.getUseWideViewPort() && settings.getLoadWithOverviewMode()
				&& settings.getLayoutAlgorithm() == WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// On an extra-large screen the wide view port stays off.
		RuntimeEnvironment.setQualifiers("+xlarge");
		assertFalse(start().getSettings().getUseWideViewPort());
	}

	@Test
	public void aLinkLoadsInTheSameWebView() {
		WebView webView = start();
		// Returning true means the WebView itself loads the link, which the shadow records as the
		// last URL.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://a.test"));
		assertEquals("http://a.test", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackThenFinishes() {
		ShadowWebView webView = shadowOf(start());
		webView.pushEntryToHistory("a");
		webView.pushEntryToHistory("b");
		for (int i = 0; i < 2; i++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// There are two history entries, yet the go-back count stays 1: the first press goes
			// back and the second finishes the activity.
			assertEquals(1, webView.getGoBackInvocations());
			assertEquals(i == 1, activity.isFinishing());
		}
	}

	@Test
	public void pausePausesResumeResumesDestroyClears() {
		ShadowWebView webView = shadowOf(start());
		assertTrue(webView.wasOnResumeCalled());
		controller.pause();
		// Pausing must not reload the page.
		assertTrue(webView.wasOnPauseCalled() && webView.getReloadInvocations() == 0);
		controller.stop().destroy();
		assertTrue(webView.wasClearCacheCalled() && webView.wasClearHistoryCalled() && webView.wasDestroyCalled());
	}

	@Test
	public void aPullPastTheHeaderRefreshesUntilThePageIsLoadedUnlessDisabled() {
		ShadowWebView webView = shadowOf(start());
		// This first pull is expected not to reload. Only after setMode(PULL_FROM_START) does the
		// same 100 px pull, past the header, reload.
		drag(widget, 100, true);
		assertEquals(0, webView.getReloadInvocations());
		widget.setMode(h.PULL_FROM_START);
		ImageView image = drag(widget, 100, true);
		assertEquals(1, webView.getReloadInvocations());
		assertNotNull(image.getAnimation());
		// Full progress ends the refresh, and the header's reset must clear the image's animation.
		webView.getWebChromeClient().onProgressChanged(widget.getRefreshableView(), 100);
		assertNull(image.getAnimation());
	}

	@Test
	public void theHeaderTurnsWithThePullOrOnlyPastItsHalf() {
		start();
		for (boolean whilePulling : new boolean[] {true, false}) {
			PullToRefreshWebView view = new PullToRefreshWebView(activity, Robolectric.buildAttributeSet()
					.addAttribute(R.attr.ptrRotateDrawableWhilePulling, "" + whilePulling).build());
			view.layout(0, 0, 9, 9);
			// 30 of the header's 40 px
			Matrix expected = new Matrix();
			// A 30 px pull is 0.75 of the header, so rotating while pulling gives 0.75 times 90 =
			// 67.5 degrees. Otherwise the expected angle is 90. Both rotate about (20, 20).
			expected.setRotate(whilePulling ? 67.5f : 90f, 20, 20);
			// The touch is held, so the header stays open at the pull's rotation.
			assertEquals(expected, drag(view, 30, false).getImageMatrix());
		}
	}
}
