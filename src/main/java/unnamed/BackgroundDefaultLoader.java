/*
 * Runs EmojiCompat metadata loading on its own background executor, giving the load callback, this
 * loader and that executor to a DispatchTask.
 */
package unnamed;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundDefaultLoader implements StorageCallback {
    public final Context appContext;

    /**
     * Mode 1 keeps the given context as is; every other mode stores its application context.
     */
    public BackgroundDefaultLoader(Context context, int mode) {
        switch (mode) {
            case 1:
                this.appContext = context;
                return;
            default:
                this.appContext = context.getApplicationContext();
                return;
        }
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback endObserverProxy) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque<Runnable> linkedBlockingDeque = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Zero core threads and at most one thread, named by the factory; that thread stops after
        // 15 idle seconds, and the unbounded deque queues any further tasks.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new DispatchTask(this, endObserverProxy, threadPoolExecutor, 1));
    }
}
