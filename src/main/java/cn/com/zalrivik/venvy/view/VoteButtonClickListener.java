/*
 * Handles a click on one option button of a VoteView. If a listener is set, it reports the option
 * id, then counts the vote and gives the button its pressed drawable. It stores the value on the
 * section's option and records the option index in LikeStore under the view's prefName and
 * voteKey. It then hides the scroll view and starts the slide animation. One second later
 * VoteRemovalTask shows the results. Any exception is caught and printed, skipping the remaining
 * steps.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.vote.VoteInfo;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

final class VoteButtonClickListener implements View.OnClickListener {
    private final Button button;
    private final VoteInfo data;
    private final int index;
    final VoteView voteView;
    private final TagItem section;
    private final String value;

    /**
     * Index i selects the option in both data's and the section's option lists, so each must hold
     * at least i + 1 entries.
     */
    VoteButtonClickListener(VoteView voteView, VoteInfo voteInfo, int i, Button button, TagItem tagItem, String str) {
        this.voteView = voteView;
        this.data = voteInfo;
        this.index = i;
        this.button = button;
        this.section = tagItem;
        this.value = str;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.voteView.voteListener != null) {
                this.voteView.voteListener.onVote(this.data.getOptions().get(this.index).getId());
            }
            this.voteView.totalVotes++;
            this.button.setBackgroundResource(ResourceUtil.getDrawableId(this.voteView.context, "venvy_iva_sdk_vote_btn_pressed"));
            this.section.getVoteInfo().getOptions().get(this.index).setValue(this.value);
            // Records the position index, not the option id.
            LikeStore.recordVote(this.voteView.mContext, this.voteView.prefName, this.voteView.voteKey, this.index);
            // INVISIBLE, not GONE, so the scroll view keeps its layout space.
            this.voteView.scrollView.setVisibility(View.INVISIBLE);
            this.voteView.slideScrollIn();
            // The Handler uses the clicking thread's looper and shows the results after a 1000 ms
            // delay.
            new Handler().postDelayed(new VoteRemovalTask(this, this.section), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
