/*
 * Runnable that works in two modes. In mode 0 it moves profile writing onto a new single-thread
 * executor. In any other mode it writes the ProfileInstaller profile for the context on the
 * current thread.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupRunnable implements Runnable {

    public final int mode;
    public final Context appContext;

    public StartupRunnable(Context context, int mode) {
        this.mode = mode;
        this.appContext = context;
    }

    @Override
    public void run() {
        int mode = this.mode;
        Context context = this.appContext;
        switch (mode) {
            case 0:
                // The executor keeps no core threads and a zero keep-alive, so its worker thread
                // ends once it goes idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>()).execute(new StartupRunnable(context, 1));
                return;
            default:
                ProfileInstaller.writeProfile(context);
                return;
        }
    }
}
