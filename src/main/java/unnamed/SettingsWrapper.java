package unnamed;

import androidx.emoji2.text.EmojiCompat;

/**
 * Adds nothing to EmojiCompat.Config; the previous wrapper goes straight to the parent constructor.
 */
public final class SettingsWrapper extends EmojiCompat.Config {
    public SettingsWrapper(StorageCallback prevWrapper) {
        super(prevWrapper);
    }
}
