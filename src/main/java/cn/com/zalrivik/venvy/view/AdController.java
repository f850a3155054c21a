package cn.com.zalrivik.venvy.view;

/**
 * An ad panel that pings monitor URLs through UrlPingTask.
 */
public interface AdController {
}
