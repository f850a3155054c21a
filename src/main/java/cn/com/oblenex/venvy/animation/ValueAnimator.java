/*
 * Keeps an animator's timing settings and its per-property value holders, which are indexed both
 * as an array and by property name. By default the duration is 300 and the interpolator is
 * accelerate-decelerate. Several ThreadLocal statics are shared by all instances. deepCopy copies
 * the base animator, gives the copy its own update-listener list and fresh value holders, and
 * resets its run fields so that it starts idle.
 */
package cn.com.oblenex.venvy.animation;

import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.TypeEvaluator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.HashMap;

public final class ValueAnimator extends Animator {
	private static ThreadLocal sAnimationHandler = new ThreadLocal();

	private static final ThreadLocal sAnimationHandlerFactory = new AnimationHandlerFactory();
	private static final ThreadLocal sFrameClock = new FrameClock();
	private static final ThreadLocal sTimingHandler = new TimingHandler();
	private static final ThreadLocal sPlayingAnimators = new PlayingAnimators();
	private static final ThreadLocal sEndingAnimators = new EndingAnimators();
	private static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
	private static final TypeEvaluator sIntEvaluatorDefault = new IntEvaluator();
	private static final TypeEvaluator sFloatEvaluatorDefault = new FloatEvaluator();
	private static long DEFAULT_FRAME_DELAY = 10;

	long seekTime = -1;

	PropertyValuesHolder[] values;

	/**
	 * Holds the same holders as values, keyed by property name. deepCopy rebuilds both together so
	 * they stay in step.
	 */
	HashMap valuesMap;

	private long startTime;

	private boolean initialized = false;

	private boolean started = false;

	private boolean ended = false;

	boolean reversing = false;

	int playingState = 0;

	private boolean running = false;

	private int lastFrame = 0;

	private Interpolator mInterpolator = DEFAULT_INTERPOLATOR;

	private long mDuration = 300;

	private int repeatCount = 0;

	private int repeatMode = 1;

	private float fraction = 0f;

	private ArrayList updateListeners = null;

	private ValueAnimator deepCopy() {
		ValueAnimator newAnim = (ValueAnimator) super.copy();
		if (updateListeners != null) {
			// The list is new but the listener objects are shared. The copy therefore notifies the
			// same listeners, and adding or removing listeners on one animator does not affect the
			// other.
			newAnim.updateListeners = new ArrayList();
			int numListeners = updateListeners.size();
			for (int i = 0; i < numListeners; ++i) {
				newAnim.updateListeners.add(updateListeners.get(i));
			}
		}
		// seekTime -1, playingState 0 and the false flags match the field defaults, so for these
		// fields the copy looks like a newly built animator.
		newAnim.seekTime = -1;
		newAnim.running = false;
		newAnim.lastFrame = 0;
		newAnim.reversing = false;
		newAnim.playingState = 0;
		newAnim.initialized = false;
		if (values != null) {
			int numValues = values.length;
			newAnim.values = new PropertyValuesHolder[numValues];
			// Sized to the holder count. If two holders share a name, the map keeps only the later
			// one while the array keeps both.
			newAnim.valuesMap = new HashMap(numValues);
			for (int i = 0; i < numValues; ++i) {
				PropertyValuesHolder newValuesHolder = values[i].copy();
				newAnim.values[i] = newValuesHolder;
				newAnim.valuesMap.put(newValuesHolder.getPropertyName(),
						newValuesHolder);
			}
		}
		return newAnim;
	}

	public Object clone() {
		return deepCopy();
	}

	public String toString() {
		String returnVal = "ValueAnimator@" + Integer.toHexString(hashCode());
		if (values != null) {
			for (int i = 0; i < values.length; ++i) {
				returnVal += "\n    " + values[i].toString();
			}
		}
		return returnVal;
	}

	@Override
	public Animator copy() {
		return deepCopy();
	}

}
