package unnamed;

import android.content.DialogInterface;

/**
 * The Cancel button of a progress dialog; kind 1 is the speed camera import, which it cancels
 * (the import then rolls back).
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DialogHolder holder;

    public DialogDismissListener(int kind, DialogHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        holder.cancelled = true;
    }
}
