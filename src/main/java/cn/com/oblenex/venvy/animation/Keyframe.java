package cn.com.oblenex.venvy.animation;

import android.view.animation.Interpolator;

/** One value of a KeyframeSet and the interpolator that leads to it. */
final class Keyframe implements Cloneable {
	private Object value;

	private Interpolator mInterpolator = null;

	Keyframe(Object value) {
		this.value = value;
	}

	public Interpolator getInterpolator() {
		return mInterpolator;
	}

	public Object getValue() {
		return value;
	}

	public Keyframe copy() {
		try {
			return (Keyframe) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
