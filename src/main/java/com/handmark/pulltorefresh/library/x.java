/*
 * Gives the library the app's PullToRefresh styleable array and the index of its
 * rotate-while-pulling attribute.
 */
package com.handmark.pulltorefresh.library;

import com.dralatro.bbs.R;

public final class x {
	public static final int[] PullToRefresh = R.styleable.PullToRefresh;
	public static final int PullToRefresh_ptrRotateDrawableWhilePulling = R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling;
}
