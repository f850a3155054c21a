/*
 * Posted through a ResultClickListener. It clears the VoteView's content layout and shows results
 * for the section, passing true. Any exception is swallowed, leaving the layout empty.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.tag.TagItem;

final class ResultRemovalTask implements Runnable {
    final ResultClickListener host;
    private final TagItem section;

    ResultRemovalTask(ResultClickListener host, TagItem tagItem) {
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
