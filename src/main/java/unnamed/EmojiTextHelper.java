package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

/** Emoji state of a text view: whether emoji are replaced and whether the text is all caps. */
public final class EmojiTextHelper {
    public final TextView view;
    public boolean enabled = true;
    public boolean allCaps;

    public EmojiTextHelper(TextView view) {
        this.view = view;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }
}
