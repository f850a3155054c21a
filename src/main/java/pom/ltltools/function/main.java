package pom.ltltools.function;

import android.widget.CheckBox;

import java.util.Map;

/**
 * Length rules of the settings SMS: "LTL", then "KK*value#" per entry, then "AA".
 */
public class main {
    /**
     * The two key digits, '*' and '#' around each value.
     */
    private static final int ENTRY_FRAME = 4;

    /**
     * Checking adds the entry's length, counted on value, and stores valueKey under key. When that
     * would pass max, nothing is stored, the box is unchecked again and count comes back unchanged.
     * Unchecking removes the entry and its length, never going below min.
     */
    public static int checkbox_langth_check(Map<Integer, String> map, int count, int min, int max, String value, String valueKey, CheckBox box, int key, boolean checked) {
        if (checked) {
            int length = count + value.length() + ENTRY_FRAME;
            if (length > max) {
                box.setChecked(false);
                return count;
            }
            map.put(key, valueKey);
            return length;
        }
        if (map.remove(key) == null) {
            return count;
        }
        return Math.max(min, count - value.length() - ENTRY_FRAME);
    }

    /**
     * The position of v in arr, or -1 when it is not there.
     */
    public static int get_key_form_value(String[] arr, String v) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(v)) {
                return i;
            }
        }
        return -1;
    }
}
