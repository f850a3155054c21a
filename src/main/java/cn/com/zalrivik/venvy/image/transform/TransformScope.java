package cn.com.zalrivik.venvy.image.transform;

/**
 * Which corners CircleTransformation rounds.
 */
public enum TransformScope {
    ALL
}
