/*
 * Handles a click on one vote option of a VoteCardView. If a listener is set, it reports the
 * option id, then stores the given value on the matching option of the section and counts the
 * vote. It records the vote in LikeStore, hides the list and starts the slide-in animation. One
 * second later ItemRemovalTask rebuilds the card from the section. Any exception is caught and
 * printed, which skips every step after the one that failed.
 */
package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.view.View;

import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.vote.VoteInfo;
import cn.com.zalrivik.venvy.util.LikeStore;

final class ItemClickListener implements View.OnClickListener {
    private final VoteInfo data;
    private final int index;
    final VoteCardView cardView;
    private final TagItem section;
    private final String value;

    /**
     * Index i picks the option in both data's and the section's option lists, so both must hold at
     * least i + 1 entries.
     */
    ItemClickListener(VoteCardView cardView, VoteInfo voteInfo, int i, TagItem tagItem, String str) {
        this.cardView = cardView;
        this.data = voteInfo;
        this.index = i;
        this.section = tagItem;
        this.value = str;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.cardView.voteListener != null) {
                this.cardView.voteListener.onVote(this.data.getOptions().get(this.index).getId());
            }
            this.section.getVoteInfo().getOptions().get(this.index).setValue(this.value);
            this.cardView.totalVotes++;
            LikeStore.recordOption(this.cardView.mContext, this.data.getOptions().get(this.index).getId(), this.data.getOptions().get(this.index).getId());
            // INVISIBLE, not GONE, so the list keeps its layout space while hidden.
            this.cardView.voteListView.setVisibility(View.INVISIBLE);
            this.cardView.playSlideInAnimation();
            // The Handler binds to the looper of the clicking thread and runs the rebuild after
            // 1000 ms.
            new Handler().postDelayed(new ItemRemovalTask(this, this.section), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
