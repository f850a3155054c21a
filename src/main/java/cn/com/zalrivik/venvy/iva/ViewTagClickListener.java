/*
 * Forwards every View click to TagClickCallback.onTagClick with the stored extra string, without
 * any AnimUtils click-block check.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.View;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.tag.TagInfo;
import cn.com.zalrivik.venvy.callback.TagClickCallback;

final class ViewTagClickListener
implements View.OnClickListener {
    final IvaContainer host;
    private final TagClickCallback handler;
    private final TagItem tagItem;
    private final TagInfo tagInfo;
    private final String extra;

    ViewTagClickListener(IvaContainer host, TagClickCallback invoker, TagItem tagItem, TagInfo tagInfo, String extra) {
        this.host = host;
        this.handler = invoker;
        this.tagItem = tagItem;
        this.tagInfo = tagInfo;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // tagItem and tagInfo must be non-null because both are dereferenced here; the fifth
        // argument is always null and the last always -1.
        this.handler.onTagClick(this.host, this.tagItem, this.tagItem.getItemId(), this.tagInfo.getInfoId(), null, this.extra, this.host.mIvaType, -1);
    }
}
