/*
 * Sets a StaticLayout builder's text direction from the TextView's own heuristic, read
 * reflectively through TextViewHelper, with FIRSTSTRONG_LTR passed as the default.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionApi28 extends TextDirectionBase {
    @Override
    public void computeAndSetTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(((TextDirectionHeuristic)TextViewHelper.invokeMethod(textView, TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic")));
    }
}
