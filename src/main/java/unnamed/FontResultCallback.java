/*
 * Wraps another metadata loader callback so the thread pool that ran a font load is shut down
 * after the result is passed on. It does this whether the load succeeded or failed. Each outcome
 * goes to the wrapped callback first, and the pool is shut down afterwards.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes a font load's outcome to loaderCallback, then stops the loading thread. */
public final class FontResultCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback loaderCallback;
    public final ThreadPoolExecutor executor;

    public FontResultCallback(EmojiCompat.MetadataRepoLoaderCallback loaderCallback, ThreadPoolExecutor executor) {
        this.loaderCallback = loaderCallback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        try {
            loaderCallback.onLoaded(metadataRepo);
        } finally {
            // Inside finally, so the pool is shut down even if the wrapped callback throws; a
            // shut-down pool accepts no new tasks.
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            loaderCallback.onFailed(throwable);
        } finally {
            // Same order as onLoaded: report the failure first, then shut the pool down.
            executor.shutdown();
        }
    }
}
