package cn.com.oblenex.venvy.animation;

import java.util.ArrayList;

/** The base of ValueAnimator and AnimatorSet: its listeners and copying. */
public abstract class Animator implements Cloneable {
	ArrayList<AnimatorListener> mListeners = null;

	/**
	 * Shallow copy with its own listener list, which holds the same listener objects, so a copy
	 * can drop listeners without touching this animator's list.
	 */
	public Animator copy() {
		try {
			Animator anim = (Animator) super.clone();
			if (mListeners != null) {
				anim.mListeners = new ArrayList<AnimatorListener>(mListeners);
			}
			return anim;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public static interface AnimatorListener {
	}
}
