/*
 * Runs one of four actions on a message notification fragment, chosen by the action code. Action 0
 * shows the next notification and 1 jumps the scroll view to the top. Action 2 scrolls up one text
 * line, and any other value scrolls down one line.
 */
package unnamed;

public final class ScrollRunnable implements Runnable {
    public final int action;
    public final MessageNotificationFragment target;

    public ScrollRunnable(MessageNotificationFragment messageNotificationFragment, int action) {
        this.action = action;
        this.target = messageNotificationFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        MessageNotificationFragment messageNotificationFragment = this.target;
        switch (i) {
            case 0:
                messageNotificationFragment.showNextNotification();
                return;
            case 1:
                messageNotificationFragment.scrollView.scrollTo(0, 0);
                return;
            case 2:
                // The step is the message view's line height, so each call moves the view by one
                // line of text.
                messageNotificationFragment.scrollView.smoothScrollBy(0, -messageNotificationFragment.messageView.getLineHeight());
                return;
            default:
                messageNotificationFragment.scrollView.smoothScrollBy(0, messageNotificationFragment.messageView.getLineHeight());
                return;
        }
    }
}
