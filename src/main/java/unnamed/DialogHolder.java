/*
 * Mutable state for one dialog of the main activity: the dialog, its message view and a step
 * counter that starts at 0. cancelled is volatile, so a write from one thread is visible to others
 * without locking.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;

public final class DialogHolder {
    public AlertDialog dialog;
    public final MainActivity activity;
    public volatile boolean cancelled;
    public TextView message;
    public int step;

    public DialogHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.step = 0;
        this.cancelled = false;
    }
}
