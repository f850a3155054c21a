/*
 * Builds a tag's content from one JSON object in a single constructor pass: nested objects become
 * LinkInfo, ItemListInfo, FlagInfo, QrInfo and VoteInfo, and arrays become lists of VoteOption,
 * AdMaterial and LinkItem. Parsed fields are final, and the getters return them directly, several
 * of them under second names. Three pieces of state come from callers rather than the JSON: infos,
 * filled by addInfo, and the flag and qrFlag ints, set by their setters.
 */
package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.com.zalrivik.venvy.model.vote.VoteInfo;
import cn.com.zalrivik.venvy.model.vote.VoteOption;

/**
 * What a tag shows: its texts, vote, ad materials and links, read from the overlay service's JSON
 * with keys named after the getters ("id", "title", "voteInfo", "voteOptions", "materials",
 * "links", "linkInfo", "flagInfo", "qrInfo", ...).
 */
public class TagItem {
    private final String id;
    private final String title;
    private final String description;
    private final int type;
    private final String fullScreen;
    private final VoteInfo voteInfo;
    private final List<VoteOption> voteOptions = new ArrayList<VoteOption>();
    private final List<AdMaterial> materials = new ArrayList<AdMaterial>();
    private final List<LinkItem> links = new ArrayList<LinkItem>();
    private final LinkInfo linkInfo;
    private final ItemListInfo itemList;
    private final FlagInfo flagInfo;
    private final QrInfo qrInfo;
    /**
     * Holds coupon or extra objects and starts empty; nothing in the JSON fills it.
     */
    private final List<Object> infos = new ArrayList<Object>();
    /**
     * Both start at 0 and change only through setFlag and setQrFlag.
     */
    private int flag;
    private int qrFlag;

    /**
     * json must not be null, since the first read dereferences it.
     */
    public TagItem(JSONObject json) {
        id = json.optString("id", null);
        title = json.optString("title", null);
        description = json.optString("description", null);
        // 0 when the key is absent or its value does not convert to an int.
        type = json.optInt("type");
        fullScreen = json.optString("fullScreen", null);
        // Built even when voteInfo is absent, because VoteInfo turns null into an empty vote, so
        // getVoteInfo is never null.
        voteInfo = new VoteInfo(json.optJSONObject("voteInfo"));
        // A missing or non-array key gives an empty list; the same holds for materials and links
        // below.
        JSONArray array = json.optJSONArray("voteOptions");
        for (int i = 0; array != null && i < array.length(); i++) {
            voteOptions.add(new VoteOption(array.optJSONObject(i)));
        }
        array = json.optJSONArray("materials");
        for (int i = 0; array != null && i < array.length(); i++) {
            materials.add(new AdMaterial(array.optJSONObject(i)));
        }
        array = json.optJSONArray("links");
        for (int i = 0; array != null && i < array.length(); i++) {
            links.add(new LinkItem(array.optJSONObject(i)));
        }
        // Absent keys give null; a present key must hold an object, because each nested
        // constructor reads directly from what it is handed.
        linkInfo = json.has("linkInfo") ? new LinkInfo(json.optJSONObject("linkInfo")) : null;
        itemList = json.has("itemList") ? new ItemListInfo(json.optJSONObject("itemList")) : null;
        flagInfo = json.has("flagInfo") ? new FlagInfo(json.optJSONObject("flagInfo")) : null;
        qrInfo = json.has("qrInfo") ? new QrInfo(json.optJSONObject("qrInfo")) : null;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same id as getId and getTagId.
     */
    public String getItemId() {
        return getId();
    }

    public String getTagId() {
        return getId();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getFullScreen() {
        return fullScreen;
    }

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public List<VoteOption> getVoteOptions() {
        return voteOptions;
    }

    /**
     * Returns the live list; getAdMaterials and getMediaList return the same one.
     */
    public List<AdMaterial> getMaterials() {
        return materials;
    }

    public List<AdMaterial> getAdMaterials() {
        return getMaterials();
    }

    public List<AdMaterial> getMediaList() {
        return getMaterials();
    }

    public List<LinkItem> getLinks() {
        return links;
    }

    public List<LinkItem> getAdLinks() {
        return getLinks();
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public ItemListInfo getItemList() {
        return itemList;
    }

    /**
     * Attaches the tag's coupon or extra image.
     */
    public void addInfo(Object info) {
        infos.add(info);
    }

    public FlagInfo getFlagInfo() {
        return flagInfo;
    }

    /**
     * 1 when the image tag shows as a QR overlay.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public QrInfo getQrInfo() {
        return qrInfo;
    }

    /**
     * 1 when the red packet is a QR packet.
     */
    public void setQrFlag(int qrFlag) {
        this.qrFlag = qrFlag;
    }
}
