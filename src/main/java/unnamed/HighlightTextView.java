/*
 * Text view with a public highlighted flag; onDraw passes drawing unchanged to AppCompatTextView,
 * so the flag alters nothing here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatTextView;

public final class HighlightTextView extends AppCompatTextView {
    public boolean highlighted;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public HighlightTextView(Context context) {
        super(context);
    }

}
