/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into it and reported
 * as handled.
 */
package com.dralatro.bbs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InternalWebViewClient extends WebViewClient {

	final MainActivity activity;

	InternalWebViewClient(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
