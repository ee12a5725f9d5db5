package unnamed;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiCallbackHolder implements LifecycleObserver2 {
    public final LifecycleDispatcher dispatcher;

    /**
     * Keeps only the dispatcher, set once here.
     */
    public EmojiCallbackHolder(EmojiCompatInitializer initializer, LifecycleDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
