package cn.com.zalrivik.venvy.iva;

/**
 * When the card's hide animation ends, slides the caption, which playHideAnimation moved
 * rightward by tipWidth, back into place over 300 ms.
 */
final class CardHideListener extends CardShowListener {

    CardHideListener(RewardCardView view, int tipWidth) {
        super(view, -tipWidth);
    }
}
