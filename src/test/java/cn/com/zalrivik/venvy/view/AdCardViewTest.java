/*
 * Binds an ad card to a tag with a title, a description, one vote option at 7 votes and only a
 * fallback link. It checks that the texts appear, and that a like raises the count to 8, shows the
 * plus-one, disables the button and reports the option id. It also checks that the labelled view
 * opens the fallback link. Likes are remembered per video and tag, so a new card bound for the
 * same video starts disabled while another video's card does not.
 */
package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.model.tag.TagItem;

@RunWith(RobolectricTestRunner.class)
public class AdCardViewTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> votes = new ArrayList<String>();

    /**
     * Each call makes a new card, so any like state seen by later calls lives outside the card
     * object.
     */
    private AdCardView boundCard(String videoId) throws Exception {
        AdCardView card = new AdCardView(context);
        card.setVoteListener(new AdBaseView.VoteListener() {
            @Override
            public void onVote(String optionId) {
                votes.add(optionId);
            }
        });
        card.setVideoId(videoId);
        card.resize(0, 375);
        // primaryUrl is empty, so the link check expects the fallbackUrl to be opened.
        card.bindData(new TagItem(new JSONObject("{'id':'tag1','title':'Trail shoes','description':'Light and waterproof',"
                + "'voteOptions':[{'id':'like1','voteCount':'7'}],'linkInfo':{'primaryUrl':'','fallbackUrl':'http://example.com/shoes'}}")));
        return card;
    }

    /**
     * Searches depth first and returns the first TextView whose text equals text exactly, or null.
     */
    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? findText((ViewGroup) child, text)
                    : child instanceof TextView && text.contentEquals(((TextView) child).getText()) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bindsLikesOncePerVideoAndTagAndOpensSeeMore() throws Exception {
        AdCardView card = boundCard("video1");
        assertTrue(findText(card, "Trail shoes") != null && findText(card, "Light and waterproof") != null);
        assertTrue(card.likeButton.isEnabled());

        card.likeButton.performClick();
        // Worked count: 7 bound votes plus this like give "8".
        assertEquals("8", card.likeCountView.getText().toString());
        assertEquals(View.VISIBLE, card.plusOneView.getVisibility());
        assertFalse(card.likeButton.isEnabled());
        assertEquals("like1", votes.get(0));
        // Same video and tag, so the stored like disables the new card's button.
        assertFalse("liked already for this video and tag", boundCard("video1").likeButton.isEnabled());
        assertTrue(boundCard("video2").likeButton.isEnabled());

        // Tapping the view with this label must start a view intent for the fallback link, read
        // back from Robolectric's record of started activities.
        findText(card, "查看更多").performClick();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/shoes", opened.getDataString());
    }
}
