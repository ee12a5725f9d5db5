/*
 * Once EmojiCompat finishes loading, passes the editor and the succeeded load state to
 * SelectionTextWatcher.restoreSelection.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

/** Processes an editor's text once EmojiCompat has loaded. */
public final class SpanHighlighter extends EmojiCompat.InitCallback {
    public final TextEditor editor;

    public SpanHighlighter(TextEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onInitialized() {
        SelectionTextWatcher.restoreSelection(editor, EmojiCompat.LOAD_STATE_SUCCEEDED);
    }
}
