/*
 * Handler for message code 1. It checks service availability for the app context and hands any
 * resolvable error code to the checker, together with a pending intent for the resolution screen.
 * Any other message code is only logged.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class AvailabilityHandler extends HandlerBase {
    public final AvailabilityChecker availability;
    public final Context appContext;

    public AvailabilityHandler(AvailabilityChecker availability, Context context) {
        // Binds to the calling thread's looper, or to the main looper when that thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        // Stores the application context rather than the context that was passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }


        int code = this.availability.checkAvailability(this.appContext, ApiCode.VERSION);

        // Only codes 1, 2, 3 and 9 lead to a resolution call; any other result ends here without
        // one.
        if (code == 1 || code == 2 || code == 3 || code == 9) {
            Intent intent = this.availability.getErrorResolutionIntent(code, appContext, "n");
            
            // A null intent gives a null pending intent. Otherwise the immutable pending intent
            // replaces the extras of any matching existing one.
            PendingIntent pendingIntent = (intent == null) ? null : PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            this.availability.handleResolution(appContext, code, pendingIntent);
        }
    }
}
