package unnamed;

/** A linked map of EntryNodes from head. */
public final class NodeList {
    public EntryNode head;
}
