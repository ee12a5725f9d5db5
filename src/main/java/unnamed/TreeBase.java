package unnamed;

/** An iterator over EntryNodes told when a node is removed. */
public abstract class TreeBase {
    public abstract void onNodeRemoved(EntryNode node);
}
