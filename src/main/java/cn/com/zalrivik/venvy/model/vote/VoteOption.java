/*
 * Holds one answer of a vote as read from a JSON object, keeping its vote count as text. The id
 * and image address are fixed once read, while the title and the count can be replaced later.
 */
package cn.com.zalrivik.venvy.model.vote;

import org.json.JSONObject;

/**
 * One answer of a vote and its count as text ("id", "title", "imageUrl", "voteCount").
 */
public class VoteOption {
    private final String id;
    private String title;
    private final String imageUrl;
    private String voteCount;

    public VoteOption(JSONObject json) {
        // The null fallback makes a missing key give null rather than an empty string, for every
        // field read here.
        id = json.optString("id", null);
        title = json.optString("title", null);
        imageUrl = json.optString("imageUrl", null);
        voteCount = json.optString("voteCount", null);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVoteCount() {
        return voteCount;
    }

    /**
     * getCount and setValue are other names for getVoteCount and setVoteCount. ResultClickListener
     * writes a new count through setValue.
     */
    public String getCount() {
        return getVoteCount();
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    public void setValue(String voteCount) {
        setVoteCount(voteCount);
    }
}
