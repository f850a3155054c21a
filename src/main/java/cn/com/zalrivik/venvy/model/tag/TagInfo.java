package cn.com.zalrivik.venvy.model.tag;

import org.json.JSONObject;

/**
 * One tag on the video: how it looks ("tipStyle", "styleName", "color", "title", "imageInfo", "sizeInfo") and
 * what it holds ("item", "coupon", "extra"), where and when it shows ("attrs", and "showType": 0 with
 * the plain tags, 1 in the fade layer), read from the overlay service's JSON.
 */
public class TagInfo {
    private final String id;
    private final TagItem item;
    private final CouponInfo coupon;
    private final ExtraInfo extra;
    private final int tipStyle;
    private final String color;
    private final String title;
    private final ImageInfo imageInfo;
    private final String styleName;
    private final SizeInfo sizeInfo;
    private final String index;
    private final boolean clickable;
    private final Attrs attrs;
    private final String showType;

    public TagInfo() {
        this(new JSONObject());
    }

    public TagInfo(JSONObject json) {
        id = json.optString("id", null);
        item = json.has("item") ? new TagItem(json.optJSONObject("item")) : null;
        coupon = json.has("coupon") ? new CouponInfo(json.optJSONObject("coupon")) : null;
        extra = json.has("extra") ? new ExtraInfo(json.optJSONObject("extra")) : null;
        tipStyle = json.optInt("tipStyle");
        color = json.optString("color", null);
        title = json.optString("title", null);
        imageInfo = json.has("imageInfo") ? new ImageInfo(json.optJSONObject("imageInfo")) : null;
        styleName = json.optString("styleName", null);
        sizeInfo = json.has("sizeInfo") ? new SizeInfo(json.optJSONObject("sizeInfo")) : null;
        index = json.optString("index", null);
        clickable = json.optBoolean("clickable");
        attrs = new Attrs(json.has("attrs") ? json.optJSONObject("attrs") : new JSONObject());
        showType = json.optString("showType", "0");
    }

    public String getId() {
        return id;
    }

    public String getInfoId() {
        return getId();
    }

    public TagItem getItem() {
        return item;
    }

    public CouponInfo getCoupon() {
        return coupon;
    }

    public ExtraInfo getExtra() {
        return extra;
    }

    public int getTipStyle() {
        return tipStyle;
    }

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getStyleName() {
        return styleName;
    }

    public SizeInfo getSizeInfo() {
        return sizeInfo;
    }

    public String getIndex() {
        return index;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * The tag's item, under the name the tag timeline reads it by.
     */
    public TagItem getTagInfo() {
        return getItem();
    }

    public Attrs getAttrs() {
        return attrs;
    }

    public String getShowType() {
        return showType;
    }
}
