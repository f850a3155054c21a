package cn.com.oblenex.venvy.param;

/**
 * Handed a link the viewer tapped in the overlay, for the host to open.
 */
public interface OnJjOutsideLinkClickListener {
    void onJjOutsideLinkClick(String url);
}
