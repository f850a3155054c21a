/*
 * Posted after a vote click. It clears the card's content layout and rebuilds the vote items for
 * the clicked section, passing true.
 */
package cn.com.zalrivik.venvy.view;

import cn.com.zalrivik.venvy.model.tag.TagItem;

final class ItemRemovalTask implements Runnable {
    final ItemClickListener host;
    private final TagItem section;

    ItemRemovalTask(ItemClickListener host, TagItem tagItem) {
        this.host = host;
        this.section = tagItem;
    }

    @Override
    public final void run() {
        this.host.cardView.contentLayout.removeAllViews();
        VoteCardView.showVoteItemsFor(this.host.cardView, this.section, true);
    }
}
