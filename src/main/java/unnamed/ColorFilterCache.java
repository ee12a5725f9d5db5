package unnamed;

import android.graphics.PorterDuffColorFilter;
import android.util.LruCache;

/** The most recently used colour filters, by colour and mode. */
public final class ColorFilterCache extends LruCache<Integer, PorterDuffColorFilter> {
    public ColorFilterCache(int maxSize) {
        super(maxSize);
    }
}
