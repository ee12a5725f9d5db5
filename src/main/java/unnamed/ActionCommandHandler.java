package unnamed;

/**
 * Runs the key of an item picked on a menu or list screen. The selector says whose items they are:
 * 0 languages, 5 Kurviger, 6 Kurviger (variant), 7 OsmAnd GPX tracks, 8 OsmAnd, 9 file choice,
 * 11 measurement, 12 speed-camera types, 13 Sygic, 14 Waze.
 */
public final class ActionCommandHandler {
    public final BaseFragment owner;
    public final int selector;

    public ActionCommandHandler(BaseFragment owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    /** id is the item's id (a list row's index), key the key the item was added with. */
    public final void executeAction(int id, String key) {
        switch (selector) {
            default:
                break;
        }
    }
}
