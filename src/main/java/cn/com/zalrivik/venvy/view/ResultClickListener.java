/*
 * Handles a tap on a vote row. It reports the option's id, raises the panel's total, marks the
 * button pressed, writes the count text into the tag's option and stores the chosen index. It then
 * hides the list, slides the panel in and, a second later, runs ResultRemovalTask. An exception at
 * any step is printed and the later steps are skipped.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.vote.VoteInfo;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * A tap on a vote row's background: the same vote as the row's button (VoteButtonClickListener),
 * with the rebuild scheduled through ResultRemovalTask.
 */
final class ResultClickListener implements View.OnClickListener {
    private final Button button;
    private final VoteInfo data;
    private final int index;
    final VoteView voteView;
    private final TagItem section;
    private final String value;

    ResultClickListener(VoteView voteView, VoteInfo voteInfo, int i, Button button, TagItem tagItem, String str) {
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
                // An index outside the options list throws here, which skips every later step.
                this.voteView.voteListener.onVote(this.data.getOptions().get(this.index).getId());
            }
            this.voteView.totalVotes++;
            this.button.setBackgroundResource(ResourceUtil.getDrawableId(this.voteView.context, "venvy_iva_sdk_vote_btn_pressed"));
            // The count changes in the tag's own VoteInfo, not in data.
            this.section.getVoteInfo().getOptions().get(this.index).setValue(this.value);
            LikeStore.recordVote(this.voteView.mContext, this.voteView.prefName, this.voteView.voteKey, this.index);
            this.voteView.scrollView.setVisibility(View.INVISIBLE);
            this.voteView.slideScrollIn();
            // Handler() binds to this thread's Looper, so the task runs on the thread that handled
            // the click.
            new Handler().postDelayed(new ResultRemovalTask(this, this.section), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
