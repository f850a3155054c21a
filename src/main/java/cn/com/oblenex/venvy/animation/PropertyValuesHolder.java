/*
 * Pairs a property name, an optional Property and a keyframe set with an evaluator. copy starts
 * from Object.clone and then replaces the keyframe set with its own copy. The two holders can
 * therefore change keyframes independently while sharing the name, the Property and the evaluator.
 */
package cn.com.oblenex.venvy.animation;

import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.TypeEvaluator;
import android.util.Property;

import java.util.HashMap;

public final class PropertyValuesHolder implements Cloneable {
	private static final TypeEvaluator sIntEvaluator = new IntEvaluator();

	private static final TypeEvaluator sFloatEvaluator = new FloatEvaluator();

	/**
	 * Each list starts with its own type, followed by the other numeric types in boxed and
	 * primitive form.
	 */
	private static Class[] floatTypes = new Class[] { Float.TYPE, Float.class,
			Double.TYPE, Integer.TYPE, Double.class, Integer.class };

	private static Class[] intTypes = new Class[] { Integer.TYPE,
			Integer.class, Float.TYPE, Double.TYPE, Float.class, Double.class };

	private static Class[] doubleTypes = new Class[] { Double.TYPE,
			Double.class, Float.TYPE, Integer.TYPE, Float.class, Integer.class };

	private static final HashMap sSetterPropertyMap = new HashMap();

	private static final HashMap sGetterPropertyMap = new HashMap();

	private TypeEvaluator evaluator;

	KeyframeSet keyframeSet;

	String propertyName;

	protected Property property;

	public Object clone() {
		return copy();
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String toString() {
		return propertyName + ": " + keyframeSet.toString();
	}

	public PropertyValuesHolder copy() {
		try {
			PropertyValuesHolder newPVH = (PropertyValuesHolder) super.clone();
			newPVH.propertyName = this.propertyName;
			newPVH.property = this.property;
			newPVH.keyframeSet = keyframeSet.copy();
			newPVH.evaluator = evaluator;
			return newPVH;
		} catch (CloneNotSupportedException e) {
		}
		// Reached only if Object.clone throws CloneNotSupportedException, which it does not do for
		// a class that implements Cloneable.
		return null;
	}

}
