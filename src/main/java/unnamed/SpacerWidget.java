/*
 * ConstraintHelper that keeps its type locally and forwards margin and gone-widget settings to the
 * Barrier in config, which must be set before those accessors are used.
 */
package unnamed;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintHelper;

public final class SpacerWidget extends ConstraintHelper {
    public int type;
    public int dpMarginUnused;
    public Barrier config;

    public SpacerWidget(Context context) {
        super(context);
    }

    public boolean getAllowsGoneWidget() {
        return this.config.allowsGoneWidget;
    }

    public int getMargin() {
        return this.config.margin;
    }

    public int getType() {
        return this.type;
    }

    public void setAllowsGoneWidget(boolean allowsGoneWidget) {
        this.config.allowsGoneWidget = allowsGoneWidget;
    }

    /**
     * Converts dp to pixels rounded to the nearest value, e.g. 10 at density 2.75 gives (int)(27.5
     * + 0.5) = 28.
     */
    public void setDpMargin(int margin) {
        this.config.margin = (int)((((float)margin)) * this.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMargin(int margin) {
        this.config.margin = margin;
    }

    public void setType(int type) {
        this.type = type;
    }
}
