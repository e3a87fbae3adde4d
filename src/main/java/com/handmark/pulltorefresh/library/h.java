package com.handmark.pulltorefresh.library;

// the widget's mode
public enum h {
	/**
	 * DISABLED makes the widget ignore every touch; PULL_FROM_START lets a pull from the top open
	 * the header.
	 */
	DISABLED, PULL_FROM_START
}
