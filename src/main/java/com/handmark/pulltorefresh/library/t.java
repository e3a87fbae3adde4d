/*
 * Gives the library the app's resource id for the rotate drawable.
 */
package com.handmark.pulltorefresh.library;

import com.dralatro.bbs.R;

public final class t {
	public static final int default_ptr_rotate = R.drawable.default_ptr_rotate;
}
