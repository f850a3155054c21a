package com.eldabex.task;

import android.app.Activity;

import com.eldabex.data.cache;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds "LTL", then "KK*value#" per entry with a two-digit key, then "AA". For example, {5:"2"}
 * gives "LTL05*3#AA".
 */
public class SMSControl {
    private static SendEmailToControl send_hand;

    public static int send_data_by_camera(Activity main_hand, Map<Integer, String> map_data, String dest_phone_number) {
        if (send_hand == null) {
            send_hand = SendEmailToControl.getInstance();
        }

        String contents = "LTL";

        // Fields go out in the map's own iteration order.
        Iterator iterator = map_data.keySet().iterator();

        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();

            // The key 5 value is sent one higher than stored; a non-numeric value throws
            // NumberFormatException.
            if (key == 5) {
                contents += new DecimalFormat("00").format(key);
                contents += "*";
                contents += Integer.parseInt(map_data.get(key)) + 1;
                contents += "#";
            } else if (key == 21) {
                // The key 21 value is also kept in cache.sms_receipt_time, besides being sent
                // unchanged.
                cache.sms_receipt_time = Integer.parseInt(map_data.get(key));
                contents += new DecimalFormat("00").format(key);
                contents += "*";
                contents += map_data.get(key);
                contents += "#";
            } else if (key == 6) {
                // values up to 59 are seconds, larger ones are minutes offset by 59
                contents += new DecimalFormat("00").format(key);
                contents += "*";
                // For example, 30 becomes "06*s30#" and 65 becomes "06*m6#".
                if (Integer.parseInt(map_data.get(key)) <= 59) {
                    contents += "s";
                    contents += String.valueOf(Integer.parseInt(map_data.get(key)));
                } else {
                    contents += "m";
                    contents += String.valueOf(Integer.parseInt(map_data.get(key)) - 59);
                }
                contents += "#";
            } else {
                contents += new DecimalFormat("00").format(key);
                contents += "*";
                contents += map_data.get(key);
                contents += "#";
            }
        }

        contents += "AA";

        // 1 when the send was throttled and nothing went out, 0 once it was sent.
        return send_hand.send(contents, dest_phone_number);
    }

    /**
     * The 5210 and 6210 variants use exactly the camera message format.
     */
    public static int send_data_by_5210(Activity main_hand, Map<Integer, String> map_data, String dest_phone_number) {
        return send_data_by_camera(main_hand, map_data, dest_phone_number);
    }

    public static int send_data_by_6210(Activity main_hand, Map<Integer, String> map_data, String dest_phone_number) {

        return send_data_by_camera(main_hand, map_data, dest_phone_number);
    }

}
