package cn.com.zalrivik.venvy.image.load.cache;

/**
 * Whether ImageLoader keeps the downloaded image: SOURCE keeps it in memory by URL, NONE does not.
 */
public enum CacheStrategy {
    NONE,
    SOURCE
}
