package unnamed;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A message's reply action, kept under msgId until the user's answer is sent through it.
 */
public final class WhatsAppMessage {
    public final NotificationAction action;
    public final String packageName;
    public String msgId;

    public WhatsAppMessage(NotificationAction action, String packageName) {
        this.action = action;
        this.packageName = packageName;
    }

    /**
     * Puts text under every reply input's result key and fires the reply action with it.
     */
    public void sendReply(Context context, String text) throws PendingIntent.CanceledException {
        Intent intent = new Intent();
        Bundle results = new Bundle();
        for (ReplyInput input : action.remoteInputs) {
            results.putCharSequence(input.resultKey, text);
        }
        RemoteInput.addResultsToIntent(ReplyInput.toRemoteInputs(action.remoteInputs), intent, results);
        action.actionIntent.send(context, 0, intent);
    }
}
