package com.handmark.pulltorefresh.library;

// the widget's scroll direction
public enum m {
	/**
	 * This is the only direction; the widget always builds its header with it.
	 */
	VERTICAL
}
