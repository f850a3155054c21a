package cn.com.oblenex.venvy.animation;

/** A link from a node to the node it waits for, and the rule that says when. */
final class Dependency {
	Node node;

	int rule;

	Dependency(Node node, int rule) {
		this.node = node;
		this.rule = rule;
	}
}
