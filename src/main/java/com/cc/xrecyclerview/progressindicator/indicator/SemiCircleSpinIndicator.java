/*
 * Spinner indicator that draws a fixed 120-degree arc and spins it by rotating the target view.
 */
package com.cc.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

	@Override
	public void draw(Canvas canvas, Paint paint) {
		RectF arcRect = new RectF(0, 0, getWidth(), getHeight());
		// Starts at -60 degrees and sweeps 120, so the unfilled arc runs from 60 degrees above to
		// 60 degrees below the three o'clock direction.
		canvas.drawArc(arcRect, -60, 120, false, paint);
	}

	@Override
	public List<Animator> createAnimation() {
		List<Animator> animators = new ArrayList<Animator>();
		// One full turn every 600 ms, repeated forever; it is started here, so the returned list
		// holds an animator that is already running.
		ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(getTarget(),
				"rotation", 0f, 180f, 360f);
		rotationAnim.setDuration(600);
		rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
		rotationAnim.start();
		animators.add(rotationAnim);
		return animators;
	}

}
