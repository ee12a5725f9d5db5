/*
 * Wraps an input connection so that deleting text around the cursor removes whole emoji through
 * EmojiCompat before falling back to the wrapped connection. Both delete methods read the editor's
 * current Editable and defer to super only when EmojiCompat reports that it handled nothing.
 */
package unnamed;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputConnection extends InputConnectionWrapper {

    public final TextEditor editor;
    public final EmojiDelegate helper;

    public EmojiInputConnection(TextEditor editor, InputConnection base, EditorInfo editorInfo) {
        super(base, false);
        EmojiDelegate helper = new EmojiDelegate(3);
    	this.editor = editor;
        this.helper = helper;
        // EmojiCompat fills the extras (metadata version, replace-all flag) once it has loaded.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(editorInfo);
        }
    }

    /**
     * The final argument false means the lengths count chars, while the code-point variant below
     * passes true.
     */
    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable eb = editor.getEditableText();
        helper.getClass();
        return EmojiCompat.handleDeleteSurroundingText(this, eb, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

	@Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable eb = editor.getEditableText();
    	helper.getClass();
        return EmojiCompat.handleDeleteSurroundingText(this, eb, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
