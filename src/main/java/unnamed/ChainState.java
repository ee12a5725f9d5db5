/*
 * Per-chain record for constraint widgets. The constructor fixes the owner widget, style and
 * wrap-content flag, and leaves the widget references, counters and flags public for other code to
 * fill in.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainState {
    public ArrayList chain;
    public ConstraintWidget bottom;
    public ConstraintWidget baseline;
    public ConstraintWidget center;
    public final int style;
    public final boolean wrapContent;
    public final ConstraintWidget owner;
    public ConstraintWidget start;
    public ConstraintWidget end;
    public ConstraintWidget top;
    public boolean resolved;
    public int chainCount;
    public int chainIndex;
    public float ratio;
    public boolean wrapped;
    public boolean hasStart;
    public boolean hasEnd;

    public ChainState(ConstraintWidget widget, int orientation, boolean isWrapContent) {
        this.ratio = 0.0f;
        this.owner = widget;
        // style receives the orientation argument unchanged.
        this.style = orientation;
        this.wrapContent = isWrapContent;
    }
}
