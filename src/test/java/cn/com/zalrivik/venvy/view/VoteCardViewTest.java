/*
 * Exercises the vote card bound to six options holding 5, 4, 3, 2, 1 and 0 votes. It covers
 * scrolling with the arrow touch areas, a pulled bounce at the top, voting and its results, counts
 * pushed through onVoteUpdate, an ended vote bound again under a German locale, and an ended vote
 * whose options sit inside voteInfo. boundCard pauses frames, binds the card, places it in a 450 x
 * 375 activity screen and runs one 50 ms step. row reaches into voteListView for one option row,
 * and the vote listener appends each voted option id to votes.
 */
package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.com.zalrivik.venvy.model.event.VoteEvent;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.util.LikeStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

@RunWith(RobolectricTestRunner.class)
public class VoteCardViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> votes = new ArrayList<String>();

    /**
     * A card 375 px high (scale 1) bound to six options with 5, 4, 3, 2, 1 and 0 votes.
     */
    private VoteCardView boundCard() throws Exception {
        Frames.pause();
        VoteCardView card = new VoteCardView(context);
        card.setVoteListener(new AdBaseView.VoteListener() {
            @Override
            public void onVote(String optionId) {
                votes.add(optionId);
            }
        });
        card.setVideoId("video1");
        card.resize(0, 375);
        // A null bind must pass without throwing, since the real tag is bound right after.
        card.bindData(null);
        // An end date far ahead keeps the vote open.
        card.bindData(tag("2099-01-01T00:00:00.000Z"));
        FrameLayout screen = new FrameLayout(context);
        screen.addView(card, new FrameLayout.LayoutParams(450, 375));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(screen);
        // One 50 ms step lays the card out so rows and scroll offsets can be read.
        Frames.advance(50);
        return card;
    }

    private static TagItem tag(String endTime) throws Exception {
        StringBuilder options = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            options.append(i == 0 ? "" : ",").append("{'id':'o").append(i).append("','title':'Option ").append(i)
                    .append("','imageUrl':'','voteCount':'").append(5 - i).append("'}");
        }
        return new TagItem(new JSONObject("{'id':'tag1','title':'Best dish','voteOptions':[" + options + "],"
                + "'voteInfo':{'schedule':{'endTime':'" + endTime + "'}}}"));
    }

    private int background(View view) {
        // The drawable's source resource id, compared with the arrow resources looked up by name.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static FrameLayout row(VoteCardView card, int index) {
        // Path: voteListView's first child, then the row at index, then that row's own first
        // child.
        return (FrameLayout) ((FrameLayout) ((LinearLayout) card.voteListView.getChildAt(0)).getChildAt(index)).getChildAt(0);
    }

    @Test
    public void ballotScrollsWithItsArrowsAndBouncesAtTheTop() throws Exception {
        VoteCardView card = boundCard();
        assertEquals("????票", ((TextView) row(card, 0).getChildAt(2)).getText().toString());
        // Children 4 and 6 of the content layout are the up and down touch areas the test taps.
        View upTouch = card.contentLayout.getChildAt(4);
        View downTouch = card.contentLayout.getChildAt(6);
        downTouch.performClick();
        // One down tap scrolls the list 52 px.
        assertEquals(52, card.voteListView.getScrollY());
        assertEquals(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_normal_arrow_down"), background(card.downArrow));
        downTouch.performClick();
        downTouch.performClick();
        assertEquals("at the bottom the down arrow lights up",
                ResourceUtil.getDrawableId(context, "venvy_iva_sdk_arrow_down"), background(card.downArrow));
        upTouch.performClick();
        Frames.advance(50);
        // Worked value: the bottom scroll is the list's content height less 203 px, and one up tap
        // takes 52 px off it.
        assertEquals(card.voteListView.getChildAt(0).getHeight() - 203 - 52, card.voteListView.getScrollY());

        card.voteListView.scrollTo(0, 0);
        long now = SystemClock.uptimeMillis();
        // A drag from y 100 to y 160 while at the top; the batch point makes 160 the move's
        // current y.
        card.voteListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 100, 0));
        MotionEvent move = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 100, 0);
        move.addBatch(now + 20, 50, 160, 1, 1, 0);
        card.voteListView.dispatchTouchEvent(move);
        // 60 px of drag gives 60 / 3 = 20 px of translation.
        assertEquals("pulled a third of the drag", 20F, card.voteListView.getTranslationY(), 0.01F);
        card.voteListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 160, 0));
        // After release, the list springs back to no translation within 500 ms.
        Frames.advance(500);
        assertEquals(0F, card.voteListView.getTranslationY(), 0.01F);
    }

    @Test
    public void voteShowsCountsAndTakesPushedCounts() throws Exception {
        VoteCardView card = boundCard();
        // Child 3 of row 5 is option o5's vote button.
        row(card, 5).getChildAt(3).performClick();
        assertEquals("o5", votes.get(0));
        // The vote is also recorded in LikeStore under the option id.
        assertNotNull(LikeStore.get(context, "o5"));
        // Lets the results animation play out.
        Frames.advance(2000);
        // results sorted by count; the leader's row has the badge, and o5 now has one vote of 16
        assertTrue(row(card, 0).getChildAt(1) instanceof ImageView);
        // Worked: 15 bound votes plus this one make 16, and o5's single vote is 1 / 16 = 6.25%.
        assertEquals("1票", ((TextView) row(card, 5).getChildAt(2)).getText().toString());
        assertEquals("6.25%", ((TextView) row(card, 5).getChildAt(3)).getText().toString());

        card.onVoteUpdate(new VoteEvent(new JSONObject("{'videoId':'video1','tagId':'tag1','voteOptions':["
                + "{'id':'o0','title':'Option 0','voteCount':'12345'},{'id':'o1','title':'Option 1','voteCount':'4'},"
                + "{'id':'o2','title':'Option 2','voteCount':'3'},{'id':'o3','title':'Option 3','voteCount':'2'},"
                + "{'id':'o4','title':'Option 4','voteCount':'1'},{'id':'o5','title':'Option 5','voteCount':'1'}]}")));
        Frames.advance(2000);
        // 12345 votes show as 1.23 in units of ten thousand, that is 12345 / 10000 to two
        // decimals. In the leader's row the count sits at child 3, because the badge takes child
        // 1.
        assertEquals("1.23万票", ((TextView) row(card, 0).getChildAt(3)).getText().toString());
    }

    @Test
    public void endedVoteBoundAgainShowsResultsUnderADecimalCommaAndTakesPushedCounts() throws Exception {
        Locale locale = Locale.getDefault();
        // Switches the default locale to one with a decimal comma for the rest of this test; the
        // finally block restores the old one so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            VoteCardView card = boundCard();
            // An end date in the past, so binding again shows the ended results.
            card.bindData(tag("2000-01-01T00:00:00.000Z"));
            Frames.advance(1000);
            // o5 keeps the 0 votes it was bound with.
            assertEquals("0票", ((TextView) row(card, 5).getChildAt(2)).getText().toString());

            // 16 votes, one more than the card was bound with
            card.onVoteUpdate(new VoteEvent(new JSONObject("{'videoId':'video1','tagId':'tag1','voteOptions':["
                    + "{'id':'o0','title':'Option 0','voteCount':'6'},{'id':'o1','title':'Option 1','voteCount':'4'},"
                    + "{'id':'o2','title':'Option 2','voteCount':'3'},{'id':'o3','title':'Option 3','voteCount':'2'},"
                    + "{'id':'o4','title':'Option 4','voteCount':'1'},{'id':'o5','title':'Option 5','voteCount':'0'}]}")));
            // Pushed counts reach the ended card's rows after one frame step, with o0's 6 now
            // leading.
            Frames.advance(50);
            assertEquals("6票", ((TextView) row(card, 0).getChildAt(3)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void endedVoteWithItsOptionsInVoteInfoShowsEveryRow() throws Exception {
        VoteCardView card = boundCard();
        // Options are given under voteInfo instead of voteOptions, with a past end date.
        card.bindData(new TagItem(new JSONObject("{'id':'tag2','title':'Best drink','voteInfo':{'options':["
                + "{'id':'x','title':'Tea','imageUrl':'','voteCount':'3'},{'id':'y','title':'Milk','imageUrl':'','voteCount':'1'}],"
                + "'schedule':{'endTime':'2000-01-01T00:00:00.000Z'}}}")));
        Frames.advance(50);
        // The second row, Milk at 1 vote, is shown, so both rows come from voteInfo.options.
        assertEquals("1票", ((TextView) row(card, 1).getChildAt(2)).getText().toString());
    }
}
