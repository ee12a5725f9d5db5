/*
 * Walks a NodeList from its head along next links and returns each EntryNode in turn. The removal
 * callback moves the cursor back when the current node is removed, so iteration can go on from the
 * node before it.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends TreeBase implements Iterator {
    public EntryNode current;

    public final NodeList list;
    public boolean atStart;

    public LinkedNodeIterator(NodeList list) {
        this.list = list;
        this.atStart = true;
    }

    /**
     * Moving to prev means next returns prev's successor. If prev is null, atStart is set again
     * and the walk restarts from the list head.
     */
    @Override
    public final void onNodeRemoved(EntryNode n) {
        if (n == current) {
            current = current.prev;
            atStart = current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (atStart) {
            return list.head != null;
        } else {
            return this.current != null && current.next != null;
        }
    }

    @Override
    public final Object next() {
        if (atStart) {
            atStart = false;
            current = list.head;
        } else {
            current = (current == null) ? null : current.next;
        }
        return current;
    }
}
