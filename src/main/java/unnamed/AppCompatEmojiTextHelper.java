/*
 * Emoji support wrapper for an AppCompatTextView that forwards enabled state, all-caps and input
 * filters to an EmojiTextHelper, but only once EmojiCompat is configured.
 */
package unnamed;

import android.text.InputFilter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.text.EmojiCompat;

public final class AppCompatEmojiTextHelper extends ActionMapper {
    public final EmojiTextHelper helper;

    public AppCompatEmojiTextHelper(AppCompatTextView view) {
        helper = new EmojiTextHelper(view);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (!EmojiCompat.isConfigured()) {
            return;
        }
        helper.setEnabled(enabled);
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if (!EmojiCompat.isConfigured()) {
            // Before configuration the all-caps value is still stored in the helper's field,
            // whereas a setEnabled call is dropped.
            helper.allCaps = allCaps;
        } else {
            helper.setAllCaps(allCaps);
        }
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        // Without configuration the caller's filters come back unchanged.
        if (!EmojiCompat.isConfigured()) {
            return inputFilterArr;
        }
        return helper.getFilters(inputFilterArr);
    }
}
