package pom.ltltools.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class mainTest {
    private final Map<Integer, String> map = new HashMap<Integer, String>();
    private final CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());

    @Test
    public void checkingCountsTheFramedValueAndStoresItsKey() {
        box.setChecked(true);
        assertEquals(5 + "06*m1#".length(), main.checkbox_langth_check(map, 5, 5, 60, "m1", "60", box, 6, true));
        assertEquals("60", map.get(6));
        assertTrue(box.isChecked());
    }

    @Test
    public void aValuePastTheMaximumIsRefusedAndUnchecked() {
        box.setChecked(true);
        assertEquals(50, main.checkbox_langth_check(map, 50, 5, 60, "1234567", "1234567", box, 16, true));
        assertTrue(map.isEmpty());
        assertFalse(box.isChecked());
        assertEquals(60, main.checkbox_langth_check(map, 53, 5, 60, "123", "123", box, 16, true));
    }

    @Test
    public void uncheckingRemovesTheEntryAndItsLengthOnly() {
        map.put(1, "2");
        assertEquals(12, main.checkbox_langth_check(map, 12, 5, 60, "0", "0", box, 3, false));
        assertEquals(7, main.checkbox_langth_check(map, 12, 5, 60, "2", "2", box, 1, false));
        assertTrue(map.isEmpty());
    }

    @Test
    public void keyFromValueIsThePositionInTheArray() {
        String[] serial = {"0", "1", "A", "Z"};
        assertEquals(2, main.get_key_form_value(serial, "A"));
        assertEquals(-1, main.get_key_form_value(serial, "B"));
    }
}
