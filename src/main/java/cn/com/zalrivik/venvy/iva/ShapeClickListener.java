package cn.com.zalrivik.venvy.iva;

import android.view.View;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.callback.TagClickCallback;
import cn.com.zalrivik.venvy.util.AnimUtils;

/**
 * Forwards a click on the reward card unless AnimUtils reports clicks as blocked. The last
 * callback argument is the index of the card's material in the item list.
 */
final class ShapeClickListener
implements View.OnClickListener {
    final IvaContainer host;
    private final TagClickCallback handler;
    private final TagItem tagItem;
    private final TagInfo tagInfo;
    private final int index;

    ShapeClickListener(IvaContainer host, TagClickCallback invoker, TagItem tagItem, TagInfo tagInfo, int index) {
        this.host = host;
        this.handler = invoker;
        this.tagItem = tagItem;
        this.tagInfo = tagInfo;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (AnimUtils.isClickBlocked()) {
            return;
        }
        this.handler.onTagClick(this.host, this.tagItem, this.tagItem.getItemId(), this.tagInfo.getInfoId(), null, null, this.host.mIvaType, this.index);
    }
}
