/*
 * Holds a parse result's segment lists in one map keyed by JSON key, as JsonParser builds it, with
 * one getter per known key. Each getter is a plain map lookup, so it returns null when the result
 * had no such key. Keys are case-sensitive, so m1080P and m1080p, and m720P and m720p, are
 * separate lists. Keys that no getter names stay in the map but are never read.
 */
package cn.com.oblenex.venvy.domain.parse;

import java.util.List;
import java.util.Map;

/**
 * A video's segment lists, one for each source and quality the result may name; a list the
 * result does not hold is null. Each list is kept under its JSON key: the getter's name without
 * "get", first letter lower-cased (getmBlue: "mBlue", getM1080P: "m1080P").
 */
public class VideoSDKParseSeg {

    /**
     * Kept exactly as the constructor got it and never changed here.
     */
    private final Map<String, List<VideoSDKParseSDItem>> mLists;

    /**
     * lists must not be null, since every getter calls get on it.
     */
    public VideoSDKParseSeg(Map<String, List<VideoSDKParseSDItem>> lists) {
        mLists = lists;
    }

    /**
     * Returns the list under "mMobileM3u8Orignal", spelled as in the JSON. It is empty, not null,
     * when the key held an empty array.
     */
    public List<VideoSDKParseSDItem> getmMobileM3u8Orignal() {
        return mLists.get("mMobileM3u8Orignal");
    }

    public List<VideoSDKParseSDItem> getmMobilem3u8FLV1080P() {
        return mLists.get("mMobilem3u8FLV1080P");
    }

    public List<VideoSDKParseSDItem> getmOrignal() {
        return mLists.get("mOrignal");
    }

    /**
     * Reads "m1080P". The lower-case "m1080p" is a different key, read by getM1080p.
     */
    public List<VideoSDKParseSDItem> getM1080P() {
        return mLists.get("m1080P");
    }

    /**
     * Reads "m1080p", which is separate from "m1080P".
     */
    public List<VideoSDKParseSDItem> getM1080p() {
        return mLists.get("m1080p");
    }

    public List<VideoSDKParseSDItem> getmBlue() {
        return mLists.get("mBlue");
    }

    public List<VideoSDKParseSDItem> getmFlv1080P() {
        return mLists.get("mFlv1080P");
    }

    public List<VideoSDKParseSDItem> getmMobileM3u8720P() {
        return mLists.get("mMobileM3u8720P");
    }

    public List<VideoSDKParseSDItem> getmMobileM3u8FLVSuperHD() {
        return mLists.get("mMobileM3u8FLVSuperHD");
    }

    public List<VideoSDKParseSDItem> getmMobilem3u8FLV720P() {
        return mLists.get("mMobilem3u8FLV720P");
    }

    public List<VideoSDKParseSDItem> getmFLVHD() {
        return mLists.get("mFLVHD");
    }

    /**
     * Reads "m720P". The lower-case "m720p" is read by getM720p.
     */
    public List<VideoSDKParseSDItem> getM720P() {
        return mLists.get("m720P");
    }

    public List<VideoSDKParseSDItem> getmSuperHD() {
        return mLists.get("mSuperHD");
    }

    public List<VideoSDKParseSDItem> getmFlv720P() {
        return mLists.get("mFlv720P");
    }

    /**
     * Reads "m720p", which is separate from "m720P".
     */
    public List<VideoSDKParseSDItem> getM720p() {
        return mLists.get("m720p");
    }

    public List<VideoSDKParseSDItem> getmMobileM3u8Mp4HD() {
        return mLists.get("mMobileM3u8Mp4HD");
    }

    public List<VideoSDKParseSDItem> getmMobileM3u8HD() {
        return mLists.get("mMobileM3u8HD");
    }

    public List<VideoSDKParseSDItem> getmMobilem3u8FLVHD() {
        return mLists.get("mMobilem3u8FLVHD");
    }

    /**
     * The getter says M3GpHD, but the key is "m3GpHD" with a lower-case first letter.
     */
    public List<VideoSDKParseSDItem> getM3GpHD() {
        return mLists.get("m3GpHD");
    }

    public List<VideoSDKParseSDItem> getmHD() {
        return mLists.get("mHD");
    }

    public List<VideoSDKParseSDItem> getmMobileM3u8SD() {
        return mLists.get("mMobileM3u8SD");
    }

    public List<VideoSDKParseSDItem> getmMobileM3u8FLVSD() {
        return mLists.get("mMobileM3u8FLVSD");
    }

    public List<VideoSDKParseSDItem> getmSD() {
        return mLists.get("mSD");
    }

    public List<VideoSDKParseSDItem> getmFluency() {
        return mLists.get("mFluency");
    }

    public List<VideoSDKParseSDItem> getmFLVSD() {
        return mLists.get("mFLVSD");
    }

    public List<VideoSDKParseSDItem> getmSpeede() {
        return mLists.get("mSpeede");
    }

    public List<VideoSDKParseSDItem> getmMp4HD() {
        return mLists.get("mMp4HD");
    }

    public List<VideoSDKParseSDItem> getmMP4SD() {
        return mLists.get("mMP4SD");
    }
}
