package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag's list of materials to choose from ("list": array of materials).
 */
public class ItemListInfo {
    private final List<AdMaterial> list = new ArrayList<AdMaterial>();

    public ItemListInfo(JSONObject json) {
        JSONArray array = json.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new AdMaterial(array.optJSONObject(i)));
        }
    }

    public List<AdMaterial> getList() {
        return list;
    }
}
