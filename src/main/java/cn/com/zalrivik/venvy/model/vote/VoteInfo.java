/*
 * Parses a vote from JSON and accepts a null object; setOptions can later replace the whole
 * options list.
 */
package cn.com.zalrivik.venvy.model.vote;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A vote: its options and when it closes ("options", "schedule"). A missing object reads as an
 * empty vote.
 */
public class VoteInfo {
    private List<VoteOption> options = new ArrayList<VoteOption>();
    private final VotePeriod schedule;

    public VoteInfo(JSONObject json) {
        // A null object is replaced so the reads below see empty values instead of throwing.
        if (json == null) {
            json = new JSONObject();
        }
        JSONArray array = json.optJSONArray("options");
        for (int i = 0; array != null && i < array.length(); i++) {
            options.add(new VoteOption(array.optJSONObject(i)));
        }
        // VotePeriod receives null when schedule is absent or not an object.
        schedule = new VotePeriod(json.optJSONObject("schedule"));
    }

    public List<VoteOption> getOptions() {
        return options;
    }

    /**
     * Replaces the list itself; getOptions then returns whatever was passed, null included.
     */
    public void setOptions(List<VoteOption> options) {
        this.options = options;
    }

    public VotePeriod getSchedule() {
        return schedule;
    }

    public VotePeriod getPeriod() {
        return getSchedule();
    }
}
