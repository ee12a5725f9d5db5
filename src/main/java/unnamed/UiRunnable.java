/*
 * Wraps one of two UI actions as a Runnable so it can be queued and run later, picking the action
 * by the kind that its constructor sets.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

/**
 * Kind 0 applies a typeface to a text view; kind 1 shows the speed camera import result dialog.
 */
public final class UiRunnable implements Runnable {

    public final int kind;
    public final int value;
    public final Object target, extra;

    /**
     * value is the typeface style passed to setTypeface.
     */
    public UiRunnable(TextView target, Typeface extra, int value) {
        this.kind = 0;
        this.target = target;
        this.extra = extra;
        this.value = value;
    }

    /**
     * target is the Context the dialog is built on, extra supplies the strings, and value is the
     * record count shown in the message.
     */
    public UiRunnable(MainActivity extra, int value, Context target) {
        this.kind = 1;
        this.extra = extra;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object extra = this.extra;
        int value = this.value;
        switch (kind) {
            case 0:
                ((TextView) target).setTypeface((Typeface) extra, value);
                break;
            // Any kind other than 0 shows the dialog, so the casts hold only because the two
            // constructors set matching types.
            default:
                final Context context = (Context) target;
                final MainActivity main = (MainActivity) extra;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Moto Media Link");
                // The string resource is a format pattern that takes value as its argument.
                builder.setMessage(String.format(main.getString(R.string._speed_camera_records_imported), value));
                builder.setNeutralButton(main.getString(R.string.OK), new DismissListener(1));
                builder.show();
        }
    }
}
