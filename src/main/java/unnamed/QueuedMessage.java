package unnamed;

/**
 * A WhatsApp message waiting in MainActivity.pendingMessages; uuid names its reply action in
 * NotificationService.
 */
public final class QueuedMessage {
    public final String sender;
    public final String message;
    public final String uuid;

    public QueuedMessage(String sender, String message, String uuid) {
        this.sender = sender;
        this.message = message;
        this.uuid = uuid;
    }
}
