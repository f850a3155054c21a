/*
 * Posted by VoteButtonClickListener one second after a vote. It clears the view's content layout
 * and shows results for the voted section, passing true. Any exception is silently ignored.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.tag.TagItem;

final class VoteRemovalTask implements Runnable {
    final VoteButtonClickListener host;
    private final TagItem section;

    VoteRemovalTask(VoteButtonClickListener host, TagItem tagItem) {
        this.host = host;
        this.section = tagItem;
    }

    @Override
    public final void run() {
        this.host.voteView.contentLayout.removeAllViews();
        try {
            VoteView.showResultsFor(this.host.voteView, this.section, true);
        } catch (Exception e) {
        }
    }
}
