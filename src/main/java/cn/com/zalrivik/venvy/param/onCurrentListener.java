package cn.com.zalrivik.venvy.param;

/**
 * Gives the overlay the playing video's position, in ms, so that tags show at their times.
 */
public interface onCurrentListener {
    long getCurrentPosition();
}
