/*
 * Holds a centered image and passes the widget's pull fraction, refresh start and reset to the
 * subclass's hooks a(float), b() and d().
 */
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.h;
import com.handmark.pulltorefresh.library.m;

// the header: an image that turns as it is pulled
public abstract class b extends LinearLayout {

	protected static final LinearInterpolator a = new LinearInterpolator();
	protected final ImageView b;

	public b(Context context, h mode, m scrollDirection, TypedArray attrs) {
		super(context);
		b = new ImageView(context);
		setGravity(Gravity.CENTER);
		addView(b);
		// The image is set before a(Drawable) so the hook gets the loaded drawable, and d() then
		// puts the header in its rest state.
		b.setImageResource(getDefaultDrawableResId());
		a(b.getDrawable());
		d();
	}

	// the share of the header's height pulled so far
	public final void onPull(float scaleOfLayout) {
		a(scaleOfLayout);
	}

	public final void refreshing() {
		b();
	}

	public final void reset() {
		d();
	}

	protected abstract void a(float scaleOfLayout);

	public abstract void a(Drawable imageDrawable);

	protected abstract void b();

	protected abstract void c();

	protected abstract void d();

	protected abstract int getDefaultDrawableResId();
}
