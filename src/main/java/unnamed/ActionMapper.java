package unnamed;

import android.app.Notification;
import android.app.RemoteInput;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Static helpers; the notification ones read a platform Notification.Action into a
 * NotificationAction.
 */
public abstract class ActionMapper {

    public static NotificationAction toNotificationAction(Notification.Action action) {
        RemoteInput[] src = action.getRemoteInputs();
        ReplyInput[] inputs = null;
        if (src != null) {
            inputs = new ReplyInput[src.length];
            for (int i = 0; i < src.length; i++) {
                inputs[i] = new ReplyInput(src[i].getResultKey(), src[i].getLabel(), src[i].getChoices(), src[i].getAllowFreeFormInput(),
                        Build.VERSION.SDK_INT >= 29 ? src[i].getEditChoicesBeforeSending() : 0, src[i].getExtras(), null);
            }
        }
        boolean generatedReplies = action.getExtras().getBoolean("android.support.allowGeneratedReplies")
                || (Build.VERSION.SDK_INT >= 24 && action.getAllowGeneratedReplies());
        boolean showsUi = action.getExtras().getBoolean("android.support.action.showsUserInterface", true);
        int semanticAction = Build.VERSION.SDK_INT >= 28 ? action.getSemanticAction()
                : action.getExtras().getInt("android.support.action.semanticAction", 0);
        boolean contextual = Build.VERSION.SDK_INT >= 29 && action.isContextual();
        IconCompat icon = action.getIcon() != null ? IconCompat.createFromIconOrNullIfZeroResId(action.getIcon()) : null;
        return new NotificationAction(icon, action.title, action.actionIntent, action.getExtras(), inputs,
                generatedReplies, semanticAction, true, showsUi, contextual);
    }

    /**
     * True for the result keys messaging apps give their reply input.
     */
    public static boolean isReplyResultKey(String resultKey) {
        if (resultKey == null) {
            return false;
        }
        String key = resultKey.toLowerCase();
        return key.contains("reply") || key.contains("android.intent.extra.text");
    }
}
