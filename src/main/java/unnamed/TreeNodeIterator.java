/*
 * Iterates a linked chain of EntryNode from following up to the end node current, moving by next
 * for direction 0 and by prev otherwise, and keeps its place when nodes are removed through
 * onNodeRemoved.
 */
package unnamed;

import java.util.Iterator;

public final class TreeNodeIterator extends TreeBase implements Iterator {
    public final int direction;
    public EntryNode current;
    public EntryNode following;

    public TreeNodeIterator(EntryNode following, EntryNode current, int direction) {
        this.direction = direction;
        this.current = current;
        this.following = following;
    }
    @Override
    public final void onNodeRemoved(EntryNode removedNode) {
        if (current == removedNode && removedNode == following) {
            current = null;
            following = null;
        }
        // A removed end node is replaced by its neighbour against the direction of travel. A
        // removed following node advances along the direction, or is cleared when no end node
        // remains or it was the end node.
        if (current == removedNode) {
            switch (direction) {
                case 0 -> current = removedNode.prev;
                default -> current = removedNode.next;
            }
        }
        if (following == removedNode) {
            following = current == null || following == current ? null : nextNodeOf(removedNode);
        }
    }

    public final EntryNode nextNodeOf(EntryNode currentNode) {
        return switch (direction) {
            case 0 -> currentNode.next;
            default -> currentNode.prev;
        };
    }

    @Override
    public boolean hasNext() {
        return following != null;
    }

    @Override
    public Object next() {
        EntryNode next = following;
        // Once the returned node is the end node, following becomes null and iteration stops.
        following = (current == null || following == current) ? null : nextNodeOf(following);
        return next;
    }
}
