/*
 * Executor that runs tasks by posting them to an Android Handler. The Handler is either supplied
 * by the caller or, with the no-argument constructor, a HandlerBase on the main looper. The mode
 * field set by each constructor picks how execute reacts to a failed post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.mode = 0;
        this.handler = handler;
    }

    public HandlerExecutor() {
        this.mode = 1;
        this.handler = new HandlerBase(Looper.getMainLooper());
        Looper.getMainLooper();
    }

    @Override
    public final void execute(Runnable runnable) {
        int mode = this.mode;
        Handler handler = this.handler;
        // Mode 0 rejects a null task and throws RejectedExecutionException when post returns false
        // because the handler's looper is quitting; mode 1 posts and ignores the result.
        switch (mode) {
            case 0:
                Objects.requireNonNull(runnable);
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            default:
                handler.post(runnable);
                return;
        }
    }
}
