/*
 * Gives EmojiCompat's MetadataRepoLoader contract a name in this package, adding nothing.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

public interface StorageCallback extends EmojiCompat.MetadataRepoLoader {
}
