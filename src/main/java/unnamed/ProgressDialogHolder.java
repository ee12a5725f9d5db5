package unnamed;

import android.app.AlertDialog;
import android.widget.ProgressBar;

import com.lorbevo.motomedialink.MainActivity;

/**
 * Holds a progress dialog's views and flags. The running flag is volatile so other threads see
 * changes to it.
 */
public final class ProgressDialogHolder
{
    public final MainActivity activity;

    public ProgressBar progressBar;
    public AlertDialog dialog;
    public volatile boolean running;
    public boolean cancelled;

    public ProgressDialogHolder(MainActivity activity)
    {
        this.activity = activity;
        cancelled =  false;
        running = false;
    }
}
