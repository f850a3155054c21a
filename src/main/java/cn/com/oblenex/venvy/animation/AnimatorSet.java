/*
 * Deep-copies an animation set: every child node is copied first, then the dependency graph
 * between them is rebuilt so that its edges connect copies only. The copy starts unsorted and not
 * started, with its own listener, map and node lists. clone and copy both go through this path.
 */
package cn.com.oblenex.venvy.animation;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnimatorSet extends Animator {
	private ArrayList listeners = new ArrayList();

	private HashMap nodeMap = new HashMap();

	private ArrayList<Node> nodes = new ArrayList<Node>();

	private ArrayList sortedNodes = new ArrayList();

	private boolean needsSort = true;

	private DependencyListener rootNode = null;

	boolean started = false;

	private boolean terminated = false;

	private long startTime = 0;

	private ValueAnimator playingAnimator = null;

	private long mDuration = -1;

	private AnimatorSet deepCopy() {
		AnimatorSet newSet = (AnimatorSet) super.copy();
		newSet.needsSort = true;
		newSet.started = false;
		newSet.terminated = false;
		newSet.listeners = new ArrayList();
		newSet.nodeMap = new HashMap();
		newSet.nodes = new ArrayList();
		newSet.sortedNodes = new ArrayList();

		// Maps each source node to its copy. Every copy must exist before the second loop can
		// translate dependency targets.
		HashMap<Node, Node> nodeCopyMap = new HashMap<Node, Node>();
		for (Node node : nodes) {
			Node nodeCopy = node.copy();
			nodeCopyMap.put(node, nodeCopy);
			newSet.nodes.add(nodeCopy);
			newSet.nodeMap.put(nodeCopy.animation, nodeCopy);

			// Cleared so that the second loop builds these fields from scratch out of copied
			// nodes.
			nodeCopy.dependencies = null;
			nodeCopy.tmpDependencies = null;
			nodeCopy.nodeDependents = null;
			nodeCopy.nodeDependencies = null;

			// Dependency listeners belong to the original set; drop them from the copy.
			ArrayList<AnimatorListener> cloneListeners = nodeCopy.animation.mListeners;
			// Matches are gathered first and removed afterwards, since removing inside the
			// for-each loop would throw ConcurrentModificationException.
			if (cloneListeners != null) {
				ArrayList<AnimatorListener> listenersToRemove = null;
				for (AnimatorListener listener : cloneListeners) {
					if (listener instanceof DependencyListener) {
						if (listenersToRemove == null) {
							listenersToRemove = new ArrayList<AnimatorListener>();
						}
						listenersToRemove.add(listener);
					}
				}
				if (listenersToRemove != null) {
					for (AnimatorListener listenerToRemove : listenersToRemove) {
						cloneListeners.remove(listenerToRemove);
					}
				}
			}
		}

		for (Node node : nodes) {
			Node nodeCopy = nodeCopyMap.get(node);
			if (node.dependencies != null) {
				for (Dependency dependency : node.dependencies) {
					Node clonedDependencyNode = nodeCopyMap
							.get(dependency.node);
					// Keeps the source rule but points at the copied target node.
					Dependency copyDependency = new Dependency(
							clonedDependencyNode, dependency.rule);
					if (nodeCopy.dependencies == null) {
						nodeCopy.dependencies = new ArrayList<Dependency>();
						nodeCopy.nodeDependencies = new ArrayList<Node>();
					}
					nodeCopy.dependencies.add(copyDependency);
					// nodeDependencies stays free of duplicates when two rules link the same pair
					// of nodes. dependencies keeps one entry per rule, and nodeDependents also
					// gets one entry per rule.
					if (!nodeCopy.nodeDependencies
							.contains(copyDependency.node)) {
						nodeCopy.nodeDependencies.add(copyDependency.node);
					}

					Node dependencyNode = copyDependency.node;
					if (dependencyNode.nodeDependents == null) {
						dependencyNode.nodeDependents = new ArrayList<Node>();
					}
					dependencyNode.nodeDependents.add(nodeCopy);
				}
			}
		}

		return newSet;
	}

	@Override
	public final Object clone() {
		return deepCopy();
	}

	@Override
	public final Animator copy() {
		return deepCopy();
	}

}
