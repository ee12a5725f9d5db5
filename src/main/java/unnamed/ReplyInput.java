/*
 * Holds the settings of one reply input and converts arrays of them to platform RemoteInput
 * objects. The constructor rejects edit-choices-before-sending when free-form input is off by
 * reporting through ErrorReporter and then throwing, so no such instance is ever built.
 * toRemoteInputs maps the array element by element, keeping order and length, and returns null for
 * a null array.
 */
package unnamed;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Settings of one reply input, convertible to platform {@code RemoteInput} objects.
 */
public final class ReplyInput {

    public final String resultKey;
    public final CharSequence label;
    public final CharSequence[] choices;
    public final boolean allowFreeFormInput;
    public final int editChoicesMode;
    public final Bundle extras;
    public final Set allowedDataTypes;

    public ReplyInput(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeFormInput,
               int editChoicesMode, Bundle extras, HashSet allowedDataTypes) {
        this.resultKey = resultKey;
        this.label = label;
        this.choices = choices;
        this.allowFreeFormInput = allowFreeFormInput;
        this.editChoicesMode = editChoicesMode;
        this.extras = extras;
        this.allowedDataTypes = allowedDataTypes;
        if (editChoicesMode == RemoteInput.EDIT_CHOICES_BEFORE_SENDING_ENABLED && !allowFreeFormInput) {
            ErrorReporter.fail("setEditChoicesBeforeSending requires setAllowFreeFormInput");
            // Throwing null raises a NullPointerException, which ends construction even if
            // ErrorReporter.fail returns.
            throw null;
        }
    }

    public static RemoteInput[] toRemoteInputs(ReplyInput[] remoteInputs) {
        if (remoteInputs == null) {
            return null;
        }

        RemoteInput[] platformInputs = new RemoteInput[remoteInputs.length];
        for (int i = 0; i < remoteInputs.length; i++) {
            ReplyInput remoteInput = remoteInputs[i];
            RemoteInput.Builder b = new RemoteInput.Builder(remoteInput.resultKey)
                    .setLabel(remoteInput.label)
                    .setChoices(remoteInput.choices)
                    .setAllowFreeFormInput(remoteInput.allowFreeFormInput)
                    .addExtras(remoteInput.extras);
            // A null set adds no data types; otherwise each string in the set is allowed.
            if (remoteInput.allowedDataTypes != null) {
                for (Iterator str = remoteInput.allowedDataTypes.iterator(); str.hasNext();) {
                    b.setAllowDataType((String) str.next(), true);
                }
            }
            // The edit-choices mode is passed only on API 29 and above, where the builder method
            // exists; on older versions it is dropped.
            if (Build.VERSION.SDK_INT >= 29) {
                b.setEditChoicesBeforeSending(remoteInput.editChoicesMode);
            }
            platformInputs[i] = b.build();
        }
        return platformInputs;
    }
}
