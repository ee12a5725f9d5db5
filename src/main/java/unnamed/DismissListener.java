package unnamed;

import android.content.DialogInterface;

/**
 * A dialog's OK button: closes the dialog. kind 1 is the speed camera import result.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
