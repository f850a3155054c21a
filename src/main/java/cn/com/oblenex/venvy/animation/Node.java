package cn.com.oblenex.venvy.animation;

import java.util.ArrayList;

/** One animation in an AnimatorSet with its links to the other nodes. */
final class Node implements Cloneable {
	Animator animation;

	ArrayList<Dependency> dependencies = null;

	ArrayList tmpDependencies = null;

	ArrayList<Node> nodeDependencies = null;

	ArrayList<Node> nodeDependents = null;

	Node(Animator animation) {
		this.animation = animation;
	}

	/** Shallow copy that holds a copy of the animation; the links still point at this set's nodes. */
	public Node copy() {
		try {
			Node node = (Node) super.clone();
			node.animation = animation.copy();
			return node;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
