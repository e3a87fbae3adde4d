/*
 * Shows a WebView under a header that starts at zero height. A downward drag while the page is at
 * its top grows the header by the drag distance. Letting go either closes the header or, if it
 * reached the header's measured height, reloads the page. The refreshing flag blocks further pulls
 * until the chrome client sees progress 100 and closes the header.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.a.c;

// a WebView under a header that a pull from the top opens; past its height, it reloads
public class PullToRefreshWebView extends LinearLayout {

	private final c header;
	private final WebView webView;
	private final int full; // the header's height
	private h mode = h.PULL_FROM_START;
	private float startY;
	private int pulled;
	private boolean refreshing;

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray array = context.obtainStyledAttributes(attrs, x.PullToRefresh);
		header = new c(context, h.PULL_FROM_START, m.VERTICAL, array);
		array.recycle();
		// A zero spec is UNSPECIFIED, so this gives the header's natural height, which is the pull
		// needed to refresh.
		header.measure(0, 0);
		full = header.getMeasuredHeight();
		addView(header, LayoutParams.MATCH_PARENT, 0);
		webView = new WebView(context);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (refreshing && newProgress == 100) {
					refreshing = false;
					open(0);
				}
			}
		});
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setMode(h mode) {
		this.mode = mode;
	}

	public WebView getRefreshableView() {
		return webView;
	}

	// opens the header by height, or closes and resets it
	private void open(int height) {
		// With a 40 px header, a 30 px pull calls onPull(0.75), and a 100 px pull opens the header
		// to 100 px and calls onPull(2.5).
		pulled = height;
		header.getLayoutParams().height = height;
		header.requestLayout();
		if (height > 0) {
			header.onPull(height / (float) full);
		} else {
			header.reset();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
		}
		// Only a downward move is taken from the WebView, and only when onTouchEvent accepts it,
		// so taps and upward scrolls reach the page.
		return event.getAction() == MotionEvent.ACTION_MOVE && event.getY() > startY && onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pulls are ignored while a reload runs or once the page has scrolled down.
		if (mode == h.DISABLED || refreshing || webView.getScrollY() > 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			open(Math.max(0, (int) (event.getY() - startY)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulled < full) {
				open(0);
			} else {
				refreshing = true;
				header.refreshing();
				webView.reload();
			}
			break;
		}
		return true;
	}
}
