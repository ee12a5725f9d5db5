package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class EmojiInputConnection extends InputConnectionWrapper {

    public final TextEditor editor;
    public final EmojiDelegate helper;

    public EmojiInputConnection(TextEditor editor, InputConnection base, EditorInfo editorInfo) {
        super(base, false);
        EmojiDelegate helper = new EmojiDelegate(3);
    	this.editor = editor;
        this.helper = helper;
        // The extras are filled only when EmojiCompat.k is set and b() returns 1. A null
        // editorInfo leaves them unset.
        if (EmojiCompat.k != null) {
            EmojiCompat compat = EmojiCompat.a();
            if (compat.b() != 1)
                return;
            if (editorInfo == null)
                return;
            // Created here so the putInt and putBoolean calls below always have a bundle.
            if (editorInfo.extras == null)
                editorInfo.extras = new Bundle();
            LoaderState state = compat.e;
            state.getClass();
            BaseBundle extras = editorInfo.extras;
            EmojiMetadata metadata = (EmojiMetadata) state.c.b;
            // Field offset of the metadata version; 0 means the field is absent
            int offset = metadata.a(4);
            extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? metadata.b.getInt(offset + metadata.a) : 0);
            editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable eb = editor.getEditableText();
        helper.getClass();
        return EmojiDelegate.f(this, eb, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

	@Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable eb = editor.getEditableText();
    	helper.getClass();
        return EmojiDelegate.f(this, eb, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
