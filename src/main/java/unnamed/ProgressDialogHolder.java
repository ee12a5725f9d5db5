package unnamed;

import android.app.AlertDialog;
import android.widget.ProgressBar;

import com.lorbevo.motomedialink.MainActivity;

/**
 * Holds a progress dialog's views and flags. The cancelled flag is volatile so the download's
 * thread sees the Cancel button's change to it.
 */
public final class ProgressDialogHolder
{
    public final MainActivity activity;

    public ProgressBar progressBar;
    public AlertDialog dialog;
    /** Set while the download runs; cleared when it got the whole file. */
    public boolean running;
    /** Set by the dialog's Cancel button; the download stops at its next block. */
    public volatile boolean cancelled;

    public ProgressDialogHolder(MainActivity activity)
    {
        this.activity = activity;
        cancelled =  false;
        running = false;
    }
}
