/*
 * Groups unrelated static helpers with a few instance hooks that do nothing. The notification
 * mapper copies a platform action's remote inputs, icon and flags into a NotificationAction. It
 * reads newer flags from the platform on newer SDKs and from the action's extras otherwise. The
 * parcel writers emit a field as header, payload, then length: beginObject reserves a zero length,
 * the payload is written, and finishObject goes back and fills in the real length.
 */
package unnamed;

import android.app.Notification;
import android.app.RemoteInput;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Arrays;
import java.util.List;

/**
 * Static helpers; the notification ones read a platform Notification.Action into a
 * NotificationAction.
 */
public abstract class ActionMapper {

    public static NotificationAction toNotificationAction(Notification.Action action) {
        RemoteInput[] src = action.getRemoteInputs();
        // Stays null when the action has no remote inputs, so NotificationAction receives null
        // rather than an empty array.
        ReplyInput[] inputs = null;
        if (src != null) {
            inputs = new ReplyInput[src.length];
            for (int i = 0; i < src.length; i++) {
                // The edit-choices mode exists only from API 29; older devices pass 0.
                inputs[i] = new ReplyInput(src[i].getResultKey(), src[i].getLabel(), src[i].getChoices(), src[i].getAllowFreeFormInput(),
                        Build.VERSION.SDK_INT >= 29 ? src[i].getEditChoicesBeforeSending() : 0, src[i].getExtras(), null);
            }
        }
        // True if either the support-library extra or, from API 24, the platform flag is set.
        boolean generatedReplies = action.getExtras().getBoolean("android.support.allowGeneratedReplies")
                || (Build.VERSION.SDK_INT >= 24 && action.getAllowGeneratedReplies());
        // Defaults to true when the extra is absent.
        boolean showsUi = action.getExtras().getBoolean("android.support.action.showsUserInterface", true);
        // From API 28 the platform value is used; before that the support extra, defaulting to 0.
        int semanticAction = Build.VERSION.SDK_INT >= 28 ? action.getSemanticAction()
                : action.getExtras().getInt("android.support.action.semanticAction", 0);
        boolean contextual = Build.VERSION.SDK_INT >= 29 && action.isContextual();
        IconCompat icon = action.getIcon() != null ? IconCompat.createFromIconOrNullIfZeroResId(action.getIcon()) : null;
        return new NotificationAction(icon, action.title, action.actionIntent, action.getExtras(), inputs,
                generatedReplies, semanticAction, true, showsUi, contextual);
    }

    /**
     * True for the result keys messaging apps give their reply input.
     */
    public static boolean isReplyResultKey(String resultKey) {
        if (resultKey == null) {
            return false;
        }
        String key = resultKey.toLowerCase();
        return key.contains("reply") || key.contains("android.intent.extra.text");
    }

    /** SafeParcel writing: starts object or field id, returning where its length goes. */
    public static int beginObject(Parcel parcel, int id) {
        // Long-form header: a high half of 0xFFFF means a separate length int follows, so id 3
        // gives 0xFFFF0003.
        parcel.writeInt(0xFFFF0000 | id);
        // Placeholder length for finishObject to fill in; the returned position lies just after
        // it.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder written by beginObject, and the length counts only the
        // payload.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        // Returns to the end so later writes follow the payload instead of overwriting it.
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // A size of 0xFFFF or more doesn't fit the 16-bit size half, so the long form is used;
        // size 8 with id 2 packs into 0x00080002.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        // A null value writes nothing, not even a header, so the field is simply absent.
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeString(value);
            finishObject(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObject(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObject(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeStrongBinder(value);
            finishObject(parcel, start);
        }
    }

    public static void writeList(Parcel parcel, int id, List value) {
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeList(value);
            finishObject(parcel, start);
        }
    }

    /** As an emoji text helper: whether emoji are replaced. */
    public void setEnabled(boolean enabled) {
    }

    public void setAllCaps(boolean allCaps) {
    }

    /**
     * Returns the given filters unchanged, adding none.
     */
    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }

    /** As a fragment's view container: whether it has a view, and a view in it. */
    public boolean isActive() {
        // Always false, so callers see no view here.
        return false;
    }

    /**
     * Returns null for every id.
     */
    public View findViewById(int id) {
        return null;
    }

    /** Index of key in the first size sorted keys; else ~(where it would go). */
    public static int binarySearchInts(int size, int key, int[] keys) {
        return Arrays.binarySearch(keys, 0, size, key);
    }

    /**
     * Same result rule as binarySearchInts for long keys, though the arguments come in a different
     * order.
     */
    public static int binarySearchLongs(long[] keys, int size, long key) {
        return Arrays.binarySearch(keys, 0, size, key);
    }
}
