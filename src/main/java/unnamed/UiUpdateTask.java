package unnamed;

import com.lorbevo.motomedialink.R;

/**
 * Runnable carrying a target, an int and a kind. When run, it applies the int to a dialog: kind 0
 * sets the progress of a ProgressDialogHolder's bar, and any other kind formats the int into a
 * DialogHolder's message.
 */
public final class UiUpdateTask implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public UiUpdateTask(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override public final void run() {
        int kind = this.kind;
        int val = this.value;
        Object tarLeg = this.target;
        switch (kind) {
            case 0:
                ((ProgressDialogHolder) tarLeg).progressBar.setProgress(val);
                break;
            default:
                DialogHolder holder = (DialogHolder) tarLeg;
                // The value fills the placeholder of the resource string, for example 120 becomes
                // the count shown; a target of the wrong type throws ClassCastException.
                holder.message.setText(String.format(holder.activity.getString(R.string.Importing_speed_camera_records__), Integer.valueOf(val)));
                break;
        }
    }
}
