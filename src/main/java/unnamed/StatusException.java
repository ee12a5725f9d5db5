/*
 * Checked exception whose message joins a Status's int value and text as "value: text".
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public StatusException(Status status) {
        super(formatMessage(status));
    }

    private static String formatMessage(Status status) {
        int code = status.b;
        String text = status.c;
        if (text == null) {
            text = "";
        }
        int codeLength = String.valueOf(code).length();
        int textSize = text.length();
        // The capacity equals the exact result length; a value of 7 with null text gives "7: ".
        return new StringBuilder(codeLength + 2 + textSize).append(code).append(": ").append(text).toString();
    }
}
