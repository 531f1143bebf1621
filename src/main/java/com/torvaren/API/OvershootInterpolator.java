/*
 * Maps animation progress with an overshoot at tension 1.3: input 0 gives 0, 0.5 gives about 1.04,
 * and 1 gives 1.
 */
package com.torvaren.API;

import android.view.animation.Interpolator;

final class OvershootInterpolator
	implements Interpolator
{

	private float tension;

	public OvershootInterpolator()
	{
		tension = 1.3F;
	}

	public final float getInterpolation(float f)
	{
		float f1 = tension;
		float f2 = f - 1F;
		return f2 * f2 * ((f1 + 1F) * f2 + f1) + 1F;
	}
}
