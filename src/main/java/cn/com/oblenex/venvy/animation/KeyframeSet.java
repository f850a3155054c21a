/*
 * Holds an ordered list of keyframes, with direct access to the first and last ones and to the
 * last keyframe's interpolator. copy duplicates each keyframe and builds a new set from the
 * duplicates, and toString joins the keyframe values with spaces.
 */
package cn.com.oblenex.venvy.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

final class KeyframeSet {
	int numKeyframes;

	Keyframe firstKeyframe;

	Keyframe lastKeyframe;

	Interpolator mInterpolator;

	ArrayList keyframes;

	/**
	 * Needs at least one keyframe, because with none get(0) throws IndexOutOfBoundsException. With
	 * a single keyframe, first and last are the same object.
	 */
	private KeyframeSet(Keyframe... keyframes) {
		numKeyframes = keyframes.length;
		this.keyframes = new ArrayList();
		this.keyframes.addAll(Arrays.asList(keyframes));
		this.firstKeyframe = (Keyframe) this.keyframes.get(0);
		this.lastKeyframe = (Keyframe) this.keyframes.get(numKeyframes - 1);
		mInterpolator = lastKeyframe.getInterpolator();
	}

	public Object clone() {
		return copy();
	}

	public String toString() {
		String returnVal = " ";
		for (int i = 0; i < numKeyframes; ++i) {
			returnVal += ((Keyframe) keyframes.get(i)).getValue() + "  ";
		}
		return returnVal;
	}

	public KeyframeSet copy() {
		ArrayList<Keyframe> keyframes = this.keyframes;
		int numKeyframes = keyframes.size();
		Keyframe[] newKeyframes = new Keyframe[numKeyframes];
		for (int i = 0; i < numKeyframes; ++i) {
			newKeyframes[i] = ((Keyframe) keyframes.get(i)).copy();
		}
		return new KeyframeSet(newKeyframes);
	}
}
