/*
 * Turns each option's count text into an int before comparing, so ranking goes by number rather
 * than by text, where "9" would come before "10".
 */
package cn.com.zalrivik.venvy.view;

import java.util.Comparator;

import cn.com.zalrivik.venvy.model.vote.VoteOption;

/**
 * Orders vote options by count, highest first; an unparsable count counts as 0.
 */
final class VoteOptionComparator implements Comparator<VoteOption> {

    VoteOptionComparator(byte unused) {
    }

    @Override
    public final int compare(VoteOption first, VoteOption second) {
        // The arguments are swapped to get descending order.
        return Integer.compare(count(second), count(first));
    }

    private static int count(VoteOption option) {
        try {
            return Integer.parseInt(option.getVoteCount());
        } catch (Exception e) {
            return 0;
        }
    }
}
