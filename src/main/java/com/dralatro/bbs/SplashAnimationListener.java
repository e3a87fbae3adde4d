/*
 * Turns the splash fade's start and end into messages 12 and 11 on the activity's handler, which
 * load the page and later hide the splash.
 */
package com.dralatro.bbs;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	SplashAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessage(11);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.handler.sendEmptyMessage(12);
	}
}
