/*
 * Loads an image for one ImageView through a builder that each with call makes anew. into shows
 * the placeholder, marks the view with the URL and hands fetch to a shared two-thread pool. fetch
 * reads the shared memory cache or downloads with the shared OkHttp client, decodes the bytes and
 * applies the transformations in order. Only a non-null result is posted back to the main thread,
 * and it is set only if the view still carries the same URL.
 */
package cn.com.zalrivik.venvy.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.com.zalrivik.venvy.image.load.ImageTransformation;
import cn.com.zalrivik.venvy.image.load.cache.CacheStrategy;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image URL into an ImageView: with(context).load(url), options, then into(view). The
 * placeholder shows at once; the download runs on a worker thread and the bitmap, after the
 * transformations, is set on the main thread.
 */
public final class ImageLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * At most two downloads run at once, and further calls wait in the queue.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);
    /**
     * Downloaded bitmaps kept for CacheStrategy.SOURCE, by URL; 4 MB.
     */
    private static final LruCache<String, Bitmap> SOURCES = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        // sizeOf counts bitmap bytes, so the 4 MB limit is in bytes, not entries; a 500x500
        // ARGB_8888 bitmap takes 500*500*4 = 1,000,000 of them.
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final Context context;
    private String url;
    private int placeholderId;
    /**
     * With the default NONE the memory cache is neither read nor filled.
     */
    private CacheStrategy cacheStrategy = CacheStrategy.NONE;
    private ImageTransformation[] transformations = new ImageTransformation[0];

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public ImageLoader diskCacheStrategy(CacheStrategy strategy) {
        this.cacheStrategy = strategy;
        return this;
    }

    /**
     * cacheStrategy and cacheMode only set the same field as diskCacheStrategy, and the one cache
     * they steer is in memory.
     */
    public ImageLoader cacheStrategy(CacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public ImageLoader cacheMode(CacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public ImageLoader transform(ImageTransformation... transformations) {
        this.transformations = transformations;
        return this;
    }

    /**
     * A failed download, or no URL at all, leaves the placeholder. The view is tagged with the URL, so a late answer
     * for an earlier request does not overwrite a newer one.
     */
    public void into(final ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        // The tag is set before the empty check, so even a blank URL makes the view ignore any
        // earlier load still in flight.
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch();
                if (bitmap != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // A later into on the same view has changed the tag, and then this
                            // older bitmap is thrown away.
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    private Bitmap fetch() {
        try {
            Bitmap bitmap = cacheStrategy == CacheStrategy.SOURCE ? SOURCES.get(url) : null;
            if (bitmap == null) {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        return null;
                    }
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
                if (bitmap == null) {
                    return null;
                }
                // The bitmap is cached before any transformation, so a cache hit runs every
                // transformation again on the untransformed source.
                if (cacheStrategy == CacheStrategy.SOURCE) {
                    SOURCES.put(url, bitmap);
                }
            }
            // Each transformation gets the previous one's result, in the order the array was
            // passed to transform.
            for (ImageTransformation transformation : transformations) {
                bitmap = transformation.transform(bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
