package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit text whose typed emoji are replaced by EmojiCompat spans. */
public class TextEditor extends AppCompatEditText {
    public TextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
