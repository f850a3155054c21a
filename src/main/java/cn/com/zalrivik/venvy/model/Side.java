package cn.com.zalrivik.venvy.model;

/**
 * The side of its anchor point a tag bubble opens toward.
 */
public enum Side {
    LEFT,
    RIGHT
}
