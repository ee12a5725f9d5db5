/*
 * Describes a notification action. All fields are fixed at construction except icon, iconResId and
 * enabled. The constructor takes iconResId from a resource icon and passes the title through
 * CompatUtils.limitLength. It also replaces a null extras bundle with an empty one.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public final PendingIntent actionIntent;
    public final boolean allowGeneratedReplies;
    public final Bundle extras;
    public final boolean isContextual;
    public IconCompat icon;
    public int iconResId;
    public final CharSequence title;
    public final ReplyInput[] remoteInputs;
    public final boolean showsUserInterface;
    public final int semanticAction;
    public boolean enabled = true;

    public NotificationAction(IconCompat icon, CharSequence title, PendingIntent actionIntent, Bundle extras, ReplyInput[] remoteInputs, boolean allowGeneratedReplies, int semanticAction, boolean enabled, boolean showsUserInterface, boolean isContextual) {
        this.icon = icon;
        if (icon != null) {
            // A stored type of -1 is first resolved from the icon. iconResId stays 0 for icons that
            // are not resources.
            int type = icon.mType;
            if ((type == IconCompat.TYPE_UNKNOWN ? icon.getType() : type) == IconCompat.TYPE_RESOURCE) {
                this.iconResId = icon.getResId();
            }
        }
        // Only the shortened form of the title is stored.
        this.title = CompatUtils.limitLength(title);
        this.actionIntent = actionIntent;
        // extras is never null after construction, so readers need no null check.
        this.extras = extras == null ? new Bundle() : extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.semanticAction = semanticAction;
        this.enabled = enabled;
        this.showsUserInterface = showsUserInterface;
        this.isContextual = isContextual;
    }
}
