/*
 * TextCheckBase variant that reports whether a CharSequence is a platform PrecomputedText, passing
 * the SDK level to the base.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextChecker extends TextCheckBase {
    @Override public final boolean isPrecomputedText(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }

    public PrecomputedTextChecker(int minSdk) {
        super(minSdk);
    }
}
