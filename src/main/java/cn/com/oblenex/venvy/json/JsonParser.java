/*
 * Turns a parse-result JSON string into a VideoSDKParseBean. It reads msg's title and, when segs
 * is present, copies every list under segs into a map by key, then wraps that map in
 * VideoSDKParseSeg. JsonCallback calls this on a response body, and any JSONException thrown here
 * makes it post 501.
 */
package cn.com.oblenex.venvy.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.com.oblenex.venvy.domain.parse.VideoSDKParseBean;
import cn.com.oblenex.venvy.domain.parse.VideoSDKParseMsg;
import cn.com.oblenex.venvy.domain.parse.VideoSDKParseSDItem;
import cn.com.oblenex.venvy.domain.parse.VideoSDKParseSeg;

/**
 * Reads a parse result. Each JSON key is the name of the getter that returns it, without "get" and
 * with its first letter lower-cased:
 * {"msg": {"title": "...", "segs": {"mMobileM3u8Orignal": [{"url": "...", "seconds": "12.5"}], ...}}}
 */
public class JsonParser {

    public static VideoSDKParseBean parseJson(String json) throws JSONException {
        // msg is required: getJSONObject throws when it is missing or not an object.
        JSONObject msg = new JSONObject(json).getJSONObject("msg");
        // segs is optional. Without it, seg stays null and the result has no lists.
        JSONObject segs = msg.optJSONObject("segs");
        VideoSDKParseSeg seg = null;
        if (segs != null) {
            Map<String, List<VideoSDKParseSDItem>> lists = new HashMap<>();
            Iterator<String> keys = segs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every key under segs must hold an array of objects, or the whole parse fails.
                JSONArray items = segs.getJSONArray(key);
                List<VideoSDKParseSDItem> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // url and seconds are required in every item. A single item without one fails
                    // the parse.
                    list.add(new VideoSDKParseSDItem(item.getString("url"), item.getString("seconds")));
                }
                lists.put(key, list);
            }
            seg = new VideoSDKParseSeg(lists);
        }
        // title is optional, unlike msg, so a missing title does not fail the parse.
        return new VideoSDKParseBean(new VideoSDKParseMsg(msg.optString("title"), seg));
    }
}
