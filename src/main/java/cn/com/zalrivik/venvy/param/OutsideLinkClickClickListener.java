package cn.com.zalrivik.venvy.param;

/**
 * Handed a tag's link, for the host to open.
 */
public interface OutsideLinkClickClickListener {
    void onLinkClick(String url);
}
