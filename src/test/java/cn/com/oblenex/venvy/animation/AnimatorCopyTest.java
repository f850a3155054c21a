/*
 * Robolectric tests of copying animators. A cloned ValueAnimator gets its play state reset and its
 * own copies of the value holders, keyframes and listener list. A copied AnimatorSet gets fresh
 * nodes whose dependency links are remapped onto the copied nodes and derived in both directions.
 * The fields are set by hand, and the originals are checked again after the copy.
 */
package cn.com.oblenex.venvy.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatorCopyTest {
    private final Animator.AnimatorListener listener = new Animator.AnimatorListener() {
    };

    @Test
    public void valueAnimatorCloneStartsUnplayedWithItsOwnHolders() throws Exception {
        // KeyframeSet has only a private constructor, so the first set is built by reflection.
        Constructor<KeyframeSet> keyframeSet = KeyframeSet.class.getDeclaredConstructor(Keyframe[].class);
        keyframeSet.setAccessible(true);
        PropertyValuesHolder holder = new PropertyValuesHolder();
        holder.propertyName = "alpha";
        // The array is cast to Object so newInstance passes it as the constructor's single
        // argument instead of spreading it as varargs.
        holder.keyframeSet = keyframeSet.newInstance((Object) new Keyframe[] { new Keyframe(0f), new Keyframe(1f) });
        ValueAnimator anim = new ValueAnimator();
        anim.values = new PropertyValuesHolder[] { holder };
        anim.mListeners = new ArrayList<Animator.AnimatorListener>(Arrays.asList(listener));
        // Non-default seek, reversing and playing values, so the checks below can tell that clone
        // reset them.
        anim.seekTime = 120;
        anim.reversing = true;
        anim.playingState = 1;

        ValueAnimator copy = (ValueAnimator) anim.clone();

        // The copy's values are -1, false and 0, while the original keeps its 120, so the reset
        // touches only the copy.
        assertEquals(-1, copy.seekTime);
        assertFalse(copy.reversing);
        assertEquals(0, copy.playingState);
        assertEquals(120, anim.seekTime);
        assertNotSame(holder, copy.values[0]);
        // The copy's name map must be rebuilt to point at the copied holder, not at the original
        // one.
        assertSame(copy.values[0], copy.valuesMap.get("alpha"));
        // The keyframes are copied rather than shared, yet the last one still holds 1f.
        assertNotSame(holder.keyframeSet.lastKeyframe, copy.values[0].keyframeSet.lastKeyframe);
        assertEquals(1f, copy.values[0].keyframeSet.lastKeyframe.getValue());
        // A new list with equal contents, so adding a listener to one animator does not add it to
        // the other.
        assertNotSame(anim.mListeners, copy.mListeners);
        assertEquals(anim.mListeners, copy.mListeners);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void animatorSetCopyRebuildsTheGraphOnCopiedNodes() throws Exception {
        Node first = new Node(new ValueAnimator());
        Node second = new Node(new ValueAnimator());
        // A DependencyListener next to an ordinary listener; the copy is expected to keep only the
        // ordinary one, while the original keeps both.
        second.animation.mListeners = new ArrayList<Animator.AnimatorListener>(Arrays.asList(new DependencyListener(), listener));
        second.dependencies = new ArrayList<Dependency>(Arrays.asList(new Dependency(first, 1)));
        // AnimatorSet has no method that adds nodes yet, so they are set by reflection.
        Field nodes = AnimatorSet.class.getDeclaredField("nodes");
        nodes.setAccessible(true);
        AnimatorSet set = new AnimatorSet();
        nodes.set(set, new ArrayList<Node>(Arrays.asList(first, second)));
        set.started = true;

        AnimatorSet copy = (AnimatorSet) set.copy();

        List<Node> copied = (List<Node>) nodes.get(copy);
        Node secondCopy = copied.get(1);
        assertFalse(copy.started);
        assertNotSame(second, secondCopy);
        assertNotSame(second.animation, secondCopy.animation);
        // The dependency must point at the copied first node; left on the original, the copy would
        // wait on an animator it never runs.
        assertSame(copied.get(0), secondCopy.dependencies.get(0).node);
        assertEquals(1, secondCopy.dependencies.get(0).rule);
        // nodeDependencies and nodeDependents are built on the copy from its dependency list,
        // linking the two copied nodes both ways.
        assertEquals(Arrays.asList(copied.get(0)), secondCopy.nodeDependencies);
        assertEquals(Arrays.asList(secondCopy), copied.get(0).nodeDependents);
        assertEquals(Arrays.asList(listener), secondCopy.animation.mListeners);
        assertEquals(2, second.animation.mListeners.size());
    }
}
