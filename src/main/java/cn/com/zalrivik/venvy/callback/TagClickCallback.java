package cn.com.zalrivik.venvy.callback;

import android.view.View;

import cn.com.zalrivik.venvy.model.tag.TagItem;

/**
 * Told which tag the user tapped. host is the tag's container view; index is the tapped material,
 * or -1 for the tag itself.
 */
public interface TagClickCallback {
    void onTagClick(View host, TagItem item, String itemId, String infoId, String linkId, String extra, int ivaType, int index);
}
