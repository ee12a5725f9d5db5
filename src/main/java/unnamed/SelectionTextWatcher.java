/*
 * Hooks emoji processing into a TextEditor's text changes. onTextChanged handles each edit that
 * adds text. Once EmojiCompat has loaded, it processes only the newly inserted range. While
 * loading is still under way, it registers a single, lazily made SpanHighlighter as the callback
 * for when loading ends. restoreSelection reprocesses an attached EditText's whole text after a
 * successful load and puts the selection back.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Runs EmojiCompat over text inserted into the owner editor, or waits for loading to finish
 * first.
 */
public final class SelectionTextWatcher implements TextWatcher {

    /**
     * Created the first time it is needed and reused for later registrations.
     */
    public SpanHighlighter highlighter;
    public final TextEditor owner;
    /**
     * While false, edits pass through without any emoji processing.
     */
    public boolean enabled;

    public SelectionTextWatcher(TextEditor owner) {
        this.owner = owner;
        enabled = true;
    }
    public static void restoreSelection(EditText editText, int type) {
        // Acts only after a successful load, and only on a view attached to a window.
        if (type != EmojiCompat.LOAD_STATE_SUCCEEDED || editText == null || !editText.isAttachedToWindow()) return;
        Editable editable = editText.getEditableText();
        // Read before processing so that the selection can be put back afterwards.
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        EmojiCompat instance = EmojiCompat.get();
        int start = 0;
        int end = (editable == null) ? 0 : editable.length();
        instance.process(editable, start, end);
        // Restores both ends when both are known; otherwise it places a caret at whichever single
        // end is non-negative.
        if (selStart >= 0 && selEnd >= 0) {
            Selection.setSelection(editable, selStart, selEnd);
        } else if (selStart >= 0) {
            Selection.setSelection(editable, selStart);
        } else if (selEnd >= 0) {
            Selection.setSelection(editable, selEnd);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Skips the layout editor preview.
        if (owner.isInEditMode()) return;
        if (!enabled) return;
        if (!EmojiCompat.isConfigured()) return;
        // before is the count of removed chars and count the count of added ones, so edits that only
        // shrink the text are skipped.
        if (before > count) return;
        if (!(charSequence instanceof Spannable)) return;
        int loadState = EmojiCompat.get().getLoadState();
        // A failed load matches no case, so the text is left as it is.
        switch (loadState) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED: {
                EmojiCompat processor = EmojiCompat.get();
                Spannable spannable = (Spannable)charSequence;
                // Only the inserted span is processed: typing 2 chars at position 5 processes 5 to
                // 7.
                processor.process(spannable, start, start + count);
                break;
            }
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT: {
                // Not loaded yet: process once loading has finished
                EmojiCompat processor = EmojiCompat.get();
                if (highlighter == null) {
                    highlighter = new SpanHighlighter(owner);
                }
                processor.registerInitCallback(highlighter);
            }
        }
    }
    @Override
    public void afterTextChanged(Editable editable) {
    }
}
