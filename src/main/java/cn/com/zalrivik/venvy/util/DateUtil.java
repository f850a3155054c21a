package cn.com.zalrivik.venvy.util;

import java.util.Date;

/**
 * Date comparison for the vote periods.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * True when first is later than second. A date that failed to parse is null and never counts
     * as later.
     */
    public static boolean isAfter(Date first, Date second) {
        return first != null && second != null && first.after(second);
    }
}
