/*
 * Reads a pushed vote update from JSON; absent ids stay null, and a missing or non-array
 * voteOptions leaves the list empty.
 */
package cn.com.zalrivik.venvy.model.event;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.model.vote.VoteOption;

/**
 * Vote counts pushed for a tag of a video ("videoId", "tagId", "voteOptions").
 */
public class VoteEvent {
    private final String videoId;
    private final String tagId;
    private final List<VoteOption> voteOptions = new ArrayList<VoteOption>();

    public VoteEvent(JSONObject json) {
        videoId = json.optString("videoId", null);
        tagId = json.optString("tagId", null);
        JSONArray array = json.optJSONArray("voteOptions");
        for (int i = 0; array != null && i < array.length(); i++) {
            voteOptions.add(new VoteOption(array.optJSONObject(i)));
        }
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Reports the video id; the event carries no separate vote id.
     */
    public String getVoteId() {
        return getVideoId();
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Returns the live list, so changes made by a caller are seen by every later reader.
     */
    public List<VoteOption> getVoteOptions() {
        return voteOptions;
    }

    /**
     * Returns the same list as getVoteOptions.
     */
    public List<VoteOption> getOptions() {
        return getVoteOptions();
    }
}
