package unnamed;

import android.util.SparseArray;

/**
 * Trie keyed by code point; entry is set only on the node that ends a sequence.
 */
public final class CodeTreeNode {

    public final SparseArray<CodeTreeNode> children;

    public EmojiMetadata entry;

    public CodeTreeNode(int size) {
        children = new SparseArray<>(size);
    }

    // Walks one code point per level, storing the metadata at the node for its last code point.
    public final void insert(EmojiMetadata metadata, int start, int end) {
        int codePoint = metadata.getCodepointAt(start);
        SparseArray<CodeTreeNode> arr = this.children;

        CodeTreeNode child = arr == null ? null : arr.get(codePoint);
        if (child == null) {
            // New nodes start with capacity 1, since SparseArray grows as children are added.
            int size = 1;
            child = new CodeTreeNode(size);
            arr.put(metadata.getCodepointAt(start), child);
        }
        // end is inclusive: start 0 and end 2 descend three levels.
        if (end > start) {
            child.insert(metadata, start + 1, end);
        } else {
            child.entry = metadata;
        }
    }
}
