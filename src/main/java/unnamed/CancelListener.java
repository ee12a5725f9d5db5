package unnamed;

import android.content.DialogInterface;

/**
 * A progress dialog closed with Back; kind 1 is the speed camera import, which it cancels.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final DialogHolder holder;

    public CancelListener(int kind, DialogHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        holder.cancelled = true;
    }
}
