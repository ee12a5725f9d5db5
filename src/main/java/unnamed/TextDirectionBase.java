/*
 * Subclasses set a StaticLayout builder's text direction from a TextView.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class TextDirectionBase {
    public abstract void computeAndSetTextDirection(StaticLayout.Builder builder, TextView textView);
}
