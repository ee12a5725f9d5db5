package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Whether Google Play services can be used, and how to resolve it when not. */
public interface AvailabilityChecker {
    int checkAvailability(Context context, int minVersion);

    Intent getErrorResolutionIntent(int code, Context context, String tag);

    void handleResolution(Context context, int code, PendingIntent resolution);
}
