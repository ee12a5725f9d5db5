/*
 * Pairs an EmojiCompat with two volatile handles, so a write by one thread is seen by others.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

public final class LoaderState {

    public final EmojiCompat host;

    public volatile ValueSlot secondHandle;

    public volatile MapDelegate firstHandle;

    public LoaderState(EmojiCompat host) {
        this.host = host;
    }
}
