package cn.com.zalrivik.venvy.iva;

import android.view.View;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.callback.TagClickCallback;
import cn.com.zalrivik.venvy.util.AnimUtils;

/**
 * Forwards a view click unless AnimUtils reports clicks as blocked. It holds no extra string, so
 * the sixth callback argument is always null.
 */
final class ViewGuardedClickListener2
implements View.OnClickListener {
    final IvaContainer host;
    private final TagClickCallback handler;
    private final TagItem tagItem;
    private final TagInfo tagInfo;

    ViewGuardedClickListener2(IvaContainer host, TagClickCallback invoker, TagItem tagItem, TagInfo tagInfo) {
        this.host = host;
        this.handler = invoker;
        this.tagItem = tagItem;
        this.tagInfo = tagInfo;
    }

    @Override
    public final void onClick(View view) {
        if (AnimUtils.isClickBlocked()) {
            return;
        }
        // tagItem and tagInfo must be non-null here. mIvaType is read at click time.
        this.handler.onTagClick(this.host, this.tagItem, this.tagItem.getItemId(), this.tagInfo.getInfoId(), null, null, this.host.mIvaType, -1);
    }
}
