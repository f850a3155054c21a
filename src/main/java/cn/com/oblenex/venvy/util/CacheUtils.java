package cn.com.oblenex.venvy.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The one playlist file (ffconcat) in the cache folder that lists a video's segments, and reading
 * a local text file.
 */
public class CacheUtils {

    private static final String CACHE_FILE = "video_segments.ffconcat";

    public static String getCacheFilePath(Context context) {
        return new File(context.getCacheDir(), CACHE_FILE).getPath();
    }

    public static void createCacheFile(Context context) {
        try {
            new File(getCacheFilePath(context)).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteCacheFile(Context context) {
        new File(getCacheFilePath(context)).delete();
    }

    /**
     * The whole file as text, or null when it cannot be read.
     */
    public static String readFile(String path) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return text.toString();
    }
}
