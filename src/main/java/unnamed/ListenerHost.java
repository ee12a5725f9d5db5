package unnamed;

import java.util.ArrayList;

/** Reports that an activity is fully drawn: enabled once reported, listeners to tell. */
public final class ListenerHost {
    public final Object lock = new Object();
    public boolean enabled;
    public final ArrayList<Runnable> listeners = new ArrayList<>();
}
