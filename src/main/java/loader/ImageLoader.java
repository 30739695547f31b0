package loader;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * One per app. Holds the video cache proxy, so every screen plays through the same cache.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final HttpProxyCacheServer proxy;

    private ImageLoader(Context context) {
        proxy = new HttpProxyCacheServer(context.getApplicationContext());
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public HttpProxyCacheServer getProxy() {
        return proxy;
    }
}
