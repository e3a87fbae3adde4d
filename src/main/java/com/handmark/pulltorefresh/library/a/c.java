/*
 * Rotates the image shown by b through a matrix about the drawable's centre as the pull scale
 * changes. When b() is called, the image spins without end. d() stops the spin and resets the
 * matrix, so the image is upright again.
 */
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.h;
import com.handmark.pulltorefresh.library.m;
import com.handmark.pulltorefresh.library.t;
import com.handmark.pulltorefresh.library.x;

public class c extends b {

	private final Matrix g;
	// whether the drawable rotates along with the pull distance
	private final boolean j;
	// rotation pivot, the centre of the drawable
	private float h;
	private float i;
	private final Animation f;

	public c(Context context, h mode, m scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		this.j = attrs.getBoolean(x.PullToRefresh_ptrRotateDrawableWhilePulling, true);

		g = new Matrix();
		b.setScaleType(ImageView.ScaleType.MATRIX);

		b.setImageMatrix(g);

		// Turns 0 to 720 degrees about its own centre over 1200 ms, which is two full turns,
		// restarting each cycle.
		f = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		f.setInterpolator(a);
		f.setDuration(1200);
		f.setRepeatCount(Animation.INFINITE);
		f.setRepeatMode(Animation.RESTART);

	}

	protected void a() {
	}

	protected void a(float scaleOfLayout) {
		float angle;
		// With j set, the angle grows by 90 degrees per unit of scale with no cap. Otherwise it
		// stays at 0 up to scale 0.5, reaches 90 at 0.75 and holds at 180 from scale 1.
		if (j) {
			angle = 90f * scaleOfLayout;
		} else {
			angle = Math.max(0f, Math.min(180f, 360f * scaleOfLayout - 180f));
		}
		g.setRotate(angle, h, i);
		b.setImageMatrix(g);
	}

	@Override
	public void a(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// The pivot is half the intrinsic size, rounded. A null drawable keeps the previous
			// pivot, which starts at zero.
			h = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			i = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected void b() {
		b.startAnimation(f);
	}

	@Override
	protected void c() {
	}

	@Override
	protected void d() {
		b.clearAnimation();
		e();
	}

	@Override
	protected int getDefaultDrawableResId() {
		return t.default_ptr_rotate;
	}

	private void e() {
		if (null != g) {
			g.reset();
			b.setImageMatrix(g);
		}
	}

}
