/*
 * Forwards a click on a tag view to a TagClickCallback, passing the stored host, tag item, tag
 * data id and extra string.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;

import cn.com.zalrivik.venvy.callback.TagClickCallback;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.model.tag.TagItem;

/**
 * 标签点击监听，转发给回调
 */
final class TagClickListener implements View.OnClickListener {


    TagClickListener(IvaContainer host, TagItem tagItem, TagClickCallback clickCallback, TagInfo tagData, String tagExtra) {
        this.host = host;
        this.tagItem = tagItem;
        this.clickCallback = clickCallback;
        this.tagData = tagData;
        this.tagExtra = tagExtra;
    }

    final IvaContainer host;

    private final TagClickCallback clickCallback;

    private final TagItem tagItem;

    private final TagInfo tagData;

    private final String tagExtra;


    @Override
    public final void onClick(View view) {
        // Clicks flagged by AnimUtils.isFastDoubleClick are dropped. A null tagItem does nothing,
        // and a non-null one needs a non-null tagData for its id. The callback also gets
        // host.mIvaType and the fixed values null and -1.
        if (cn.com.zalrivik.venvy.util.AnimUtils.isFastDoubleClick()) {
            return;
        }

        TagItem item = tagItem;

        if (item != null) {
            clickCallback.onTagClick(host, item, item.getId(), tagData.getId(), null, tagExtra, host.mIvaType, -1);
        }
    }
}
