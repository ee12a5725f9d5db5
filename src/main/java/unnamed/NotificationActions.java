/*
 * Converts one list element to a NotificationAction by way of ActionMapper.
 */
package unnamed;

import android.app.Notification;
import android.os.Parcelable;

import java.util.ArrayList;

public abstract class NotificationActions {
    public static NotificationAction actionAt(ArrayList<Parcelable> actions, int i) {
        // The element must be a Notification.Action, or the cast throws ClassCastException.
        return ActionMapper.toNotificationAction((Notification.Action) actions.get(i));
    }
}
