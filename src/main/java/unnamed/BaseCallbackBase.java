package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Static helpers shared by several callers.
 */
public abstract class BaseCallbackBase {

    /**
     * A controller button taken while the app is hidden goes to Tasker as TASKER_* when the
     * setting sends all actions (2), or only the music ones (1: next, previous, play/pause).
     * Returns whether it was sent.
     */
    public static boolean handleBackgroundAction(Context context, String action) {
        boolean music = BluetoothActions.mediaKeyFor(action) != 0;
        if (AppSettings.sendActionToTasker == 2 || (AppSettings.sendActionToTasker == 1 && music)) {
            context.sendBroadcast(new Intent(action.replace(".BACKGROUND_", ".TASKER_")).setPackage("net.dinglisch.android.taskerm"));
            return true;
        }
        return false;
    }

    /** Marks a removed entry of a sparse map. */
    public static final Object DELETED = new Object();

    public static void checkNotNull(Object value) {
        if (value == null)
            throw new NullPointerException();
    }
}
