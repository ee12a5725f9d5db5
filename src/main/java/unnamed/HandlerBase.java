/*
 * A Handler bound to the looper it is given.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class HandlerBase extends Handler {
    public HandlerBase(Looper looper) {
        super(looper);
    }

    /**
     * The kind argument is not read.
     */
    public HandlerBase(Looper looper, int kind) {
        super(looper);
    }
}
