package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * A like on the ad card: counts it, shows the rising "+1", tints and locks the button, stores the
 * like for the video and tag, and reports it as a vote for the card's option.
 */
final class LikeClickListener implements View.OnClickListener {
    final AdCardView cardView;

    LikeClickListener(AdCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onClick(View v) {
        cardView.likeCount++;
        cardView.likeCountView.setText("" + cardView.likeCount);
        cardView.likeCountView.setVisibility(View.VISIBLE);
        cardView.plusOneView.setVisibility(View.VISIBLE);
        cardView.playLikeAnimation();
        cardView.likeButton.setEnabled(false);
        cardView.likeButton.setColoredImage(ResourceUtil.getImageId(cardView.context, "venvy_iva_sdk_icon_like"), ThemeColor.getColor());
        LikeStore.putLong(cardView.mContext, cardView.videoId, cardView.mTagId, System.currentTimeMillis());
        if (cardView.voteListener != null) {
            cardView.voteListener.onVote(cardView.tagCode);
        }
    }
}
