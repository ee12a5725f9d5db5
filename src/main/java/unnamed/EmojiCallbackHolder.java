/*
 * Lifecycle observer that holds the given LifecycleRegistry in a final field and declares no
 * lifecycle callbacks of its own.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;

public final class EmojiCallbackHolder implements LifecycleObserver {
    public final LifecycleRegistry dispatcher;

    public EmojiCallbackHolder(EmojiCompatInitializer initializer, LifecycleRegistry dispatcher) {
        this.dispatcher = dispatcher;
    }
}
