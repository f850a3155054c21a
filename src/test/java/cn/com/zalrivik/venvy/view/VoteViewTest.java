/*
 * Drives VoteView under Robolectric with frame timing paused, so animations only move when the
 * test calls Frames.advance with a number of milliseconds. The first test binds an open ballot and
 * clicks a vote button. It then checks the listener, the per-video shared preferences entry, the
 * highlighted result row and the percentage text, before and after a pushed VoteEvent. The second
 * test binds an ended vote twice under a German default locale and checks bar widths, again after
 * a pushed event. row reaches through the LinearLayout inside scrollView to one option's
 * FrameLayout.
 */
package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.com.zalrivik.venvy.model.event.VoteEvent;
import cn.com.zalrivik.venvy.model.tag.TagItem;

@RunWith(RobolectricTestRunner.class)
public class VoteViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Index 0 is the first option. Within a row the tests use child 0 as the title TextView, child
     * 1 as the vote Button on an open ballot or the result bar once results show, and child 2 as
     * the percentage TextView.
     */
    private static FrameLayout row(VoteView view, int index) {
        return (FrameLayout) ((LinearLayout) view.scrollView.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void bindsVotesShowsResultsAndTakesPushedCounts() throws Exception {
        // Paused before the view exists, so every later step of the animation happens only inside
        // a Frames.advance call.
        Frames.pause();
        VoteView view = new VoteView(context);
        final List<String> votes = new ArrayList<String>();
        view.setVoteListener(new AdBaseView.VoteListener() {
            @Override
            public void onVote(String optionId) {
                votes.add(optionId);
            }
        });
        view.setVideoId("video1");
        view.resize(0, 375);
        // A null bind comes first, and the real bind after it must still build one row per option.
        view.bindData(null);
        // An endTime in 2099 keeps this ballot open; the other test uses 2000 to get an ended
        // vote.
        view.bindData(new TagItem(new JSONObject("{'id':'tag1','title':'Goal of the day',"
                + "'voteOptions':[{'id':'a','title':'Left foot','voteCount':'3'},{'id':'b','title':'Header','voteCount':'1'}],"
                + "'voteInfo':{'schedule':{'endTime':'2099-01-01T00:00:00.000Z'}}}")));
        // open ballot: one row with a round vote button per option
        assertEquals(2, ((LinearLayout) view.scrollView.getChildAt(0)).getChildCount());

        ((Button) row(view, 1).getChildAt(1)).performClick();
        assertEquals("b", votes.get(0));
        // The preference file is named after the video id, and the key is the tag id plus "_vote";
        // 1 is the index of the clicked row.
        assertEquals(1, context.getSharedPreferences("video1", Context.MODE_PRIVATE).getInt("tag1_vote", -1));
        // Time for the view to switch from the ballot to the results.
        Frames.advance(1000);
        // results: the voted row in yellow, its count raised to 2 of 5 votes
        TextView title = (TextView) row(view, 1).getChildAt(0);
        assertEquals(Color.parseColor("#FCEE21"), title.getCurrentTextColor());
        Frames.advance(2000);
        // Only after a further 2000 ms does the text read its final value, with two decimals.
        assertEquals("40.00%", ((TextView) row(view, 1).getChildAt(2)).getText().toString());

        // The event carries the bound video and tag ids and replaces both counts: 30 of 10 + 30 is
        // 75 %.
        view.onVoteUpdate(new VoteEvent(new JSONObject("{'videoId':'video1','tagId':'tag1',"
                + "'voteOptions':[{'id':'a','voteCount':'10'},{'id':'b','voteCount':'30'}]}")));
        Frames.advance(2000);
        assertEquals("75.00%", ((TextView) row(view, 1).getChildAt(2)).getText().toString());
    }

    @Test
    public void endedVoteShowsItsBarsUnderADecimalCommaAndTakesPushedCountsAfterASecondBind() throws Exception {
        // The previous default is kept and restored in the finally block so later tests run under
        // their usual locale.
        Locale locale = Locale.getDefault();
        // GERMANY writes decimals with a comma; the widths below must come out as they would under
        // a decimal point.
        Locale.setDefault(Locale.GERMANY);
        try {
            Frames.pause();
            VoteView view = new VoteView(context);
            view.setVideoId("video1");
            view.resize(0, 375);
            TagItem ended = new TagItem(new JSONObject("{'id':'tag1','title':'Goal of the day',"
                    + "'voteOptions':[{'id':'a','title':'Left foot','voteCount':'1'},{'id':'b','title':'Header','voteCount':'3'}],"
                    + "'voteInfo':{'schedule':{'endTime':'2000-01-01T00:00:00.000Z'}}}"));
            view.bindData(ended);
            // The same item is bound a second time, and a later pushed update must still reach the
            // bars.
            view.bindData(ended);
            // the bar runs from 50 units at 0 % to 150 at 100 %: 3 of 4 votes is 125
            assertEquals(125, row(view, 1).getChildAt(1).getLayoutParams().width);
            Frames.advance(1000);

            view.onVoteUpdate(new VoteEvent(new JSONObject("{'videoId':'video1','tagId':'tag1',"
                    + "'voteOptions':[{'id':'a','voteCount':'5'},{'id':'b','voteCount':'3'}]}")));
            Frames.advance(50);
            // 5 and 3 votes give 3 of 8, which is 37.5 %, so 50 + 37.5 = 87.5, asserted as 87
            // after 50 ms.
            assertEquals(87, row(view, 1).getChildAt(1).getLayoutParams().width);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
