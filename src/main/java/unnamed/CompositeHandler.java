package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the pending results of API calls (entries: result holder to flag); as a completion
 * callback (kind 18) it drops target from owner's entries once target's task completes.
 */
public final class CompositeHandler {
    public final Map entries = new HashMap();
    public final CompositeHandler owner;
    public final Object target;
    public final int kind;

    public CompositeHandler(CompositeHandler owner, Object target, int kind, boolean flag) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    public void onComplete(NestedScrollHelper task) {
        owner.entries.remove(target);
    }
}
