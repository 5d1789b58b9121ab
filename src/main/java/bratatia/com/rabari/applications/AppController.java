package bratatia.com.rabari.applications;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application object, named in the manifest. It holds the one Volley request queue that the
 * fragments send through, and the one ImageLoader that the adapters share for video thumbnails,
 * with its bitmaps kept in memory.
 */
public class AppController extends Application {

    /**
     * Set in onCreate, which runs before any activity, so fragments can call getInstance without a
     * context.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Made on first use, and kept for the app's life.
     */
    public RequestQueue getRequestQueue() {
        // Built lazily, so the queue's threads start only when the first request is made.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    /**
     * Made on first use, on the same queue. The cache keeps up to an eighth of the heap, counted in
     * kilobytes.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // The cap is in kilobytes to match sizeOf. A 256 MB heap gives 262144 / 8 = 32768 KB.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Uses the same unit as the cap. A 400x300 ARGB_8888 bitmap counts 480000 /
                    // 1024 = 468 KB.
                    return bitmap.getByteCount() / 1024;
                }
            };
            // Volley checks getBitmap before fetching and calls putBitmap after. A miss or an
            // evicted bitmap just means another fetch.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
