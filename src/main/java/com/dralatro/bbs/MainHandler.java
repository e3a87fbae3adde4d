package com.dralatro.bbs;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Receives the splash animation's start (12) and end (11) messages; created with the activity, so
 * it runs them on the main thread.
 */
class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			// splash finished: hide it and let the orientation follow the device
			activity.splashImage.setVisibility(View.INVISIBLE);
			activity.versionText.setVisibility(View.INVISIBLE);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			break;
		case 12:
			// splash started: load the page behind it
			activity.loadHomePage();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
