/*
 * Turns a ClickListener click into a TagClickCallback.onTagClick call for one tag item, passing
 * the host, the item and its id, the info id, the stored extra string and the host's type.
 */
package cn.com.zalrivik.venvy.iva;

import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.callback.ClickListener;
import cn.com.zalrivik.venvy.callback.TagClickCallback;
import cn.com.zalrivik.venvy.util.AnimUtils;

final class GuardedTagCallback
implements ClickListener {
    final IvaContainer host;
    private final TagItem tagItem;
    private final TagClickCallback handler;
    private final TagInfo tagInfo;
    private final String extra;

    GuardedTagCallback(IvaContainer host, TagItem tagItem, TagClickCallback callback, TagInfo tagInfo, String extra) {
        this.host = host;
        this.tagItem = tagItem;
        this.handler = callback;
        this.tagInfo = tagInfo;
        this.extra = extra;
    }

    @Override
    public final void onClicked() {
        // While AnimUtils reports clicks blocked, the click is dropped and the handler is not
        // called.
        if (AnimUtils.isClickBlocked()) {
            return;
        }
        // A null tagItem makes the click a no-op, but tagInfo is not checked, so it must be
        // non-null whenever tagItem is.
        if (this.tagItem != null) {
            this.handler.onTagClick(this.host, this.tagItem, this.tagItem.getItemId(), this.tagInfo.getInfoId(), null, this.extra, this.host.mIvaType, -1);
        }
    }
}
