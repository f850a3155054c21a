package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.zalrivik.venvy.model.event.VoteEvent;
import cn.com.zalrivik.venvy.model.tag.TagItem;

/**
 * Base of the ad panels (AdCardView, VoteView, VoteCardView, WebPanelView). The host calls the
 * same hooks on every panel; the panels override them under the names they use, and each such
 * name forwards to the next one of its group, so a call reaches the panel's override:
 * resize, setDisplaySize, onLayoutSize; relayout, showPanel, requestData; setVideoId, setVoteId;
 * onAction, saveLastShowTime; onShown, onPanelShown; addRootView, addContent.
 */
public class AdBaseView extends RelativeLayout implements AdController {

    /**
     * Told the id of the option the user voted for.
     */
    public interface VoteListener {
        void onVote(String optionId);
    }

    protected final Context mContext;
    VoteListener voteListener;

    public AdBaseView(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setVoteListener(VoteListener listener) {
        this.voteListener = listener;
    }

    public void addRootView(View view, RelativeLayout.LayoutParams params) {
        addContent(view, params);
    }

    public void addContent(View view, RelativeLayout.LayoutParams params) {
        addView(view, params);
    }

    public void setVideoId(String id) {
        setVoteId(id);
    }

    public void setVoteId(String id) {
    }

    public void loadAdIcon(String url) {
    }

    public void resize(float width, float height) {
        setDisplaySize(width, height);
    }

    public void setDisplaySize(float width, float height) {
        onLayoutSize(width, height);
    }

    public void onLayoutSize(float width, float height) {
    }

    public void relayout() {
        showPanel();
    }

    public void showPanel() {
        requestData();
    }

    public void requestData() {
    }

    public void bindData(TagItem item) {
    }

    public void onVoteUpdate(VoteEvent event) {
    }

    public void onAction() {
        saveLastShowTime();
    }

    public void saveLastShowTime() {
    }

    public void onShown() {
        onPanelShown();
    }

    public void onPanelShown() {
    }

    public void onDismiss() {
    }

    /**
     * Opens the panel's link in the browser; a panel without a link ignores the tap.
     */
    final void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
