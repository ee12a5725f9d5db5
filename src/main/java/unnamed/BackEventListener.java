package unnamed;

import android.window.BackEvent;

/** Hears the progress of a back gesture. */
public interface BackEventListener {
    void invoke(BackEvent event);
}
