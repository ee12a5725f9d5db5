package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/** A widget of the constraint solver: its sides, position, size and place in the layout. */
public class ConstraintWidget {
    public final WidgetAnchor leftAnchor = new WidgetAnchor();
    public final WidgetAnchor topAnchor = new WidgetAnchor();
    public final WidgetAnchor rightAnchor = new WidgetAnchor();
    public final WidgetAnchor bottomAnchor = new WidgetAnchor();
    public final WidgetAnchor baselineAnchor = new WidgetAnchor();
    /** The sides by anchor type, left (2) to baseline (6). */
    public final WidgetAnchor[] anchors = {leftAnchor, topAnchor, rightAnchor, bottomAnchor, baselineAnchor};
    public final ArrayList anchorList = new ArrayList(Arrays.asList(anchors));
    /** Horizontal and vertical sizing: 1 fixed, 2 wrap content. */
    public final int[] dimensionBehaviours = {1, 1};
    public ConstraintWidget parent;
    public BaseWidgetRun horizontal;
    public BaseWidgetRun vertical;
    public int x;
    public int y;
    public int widthValue;
    public int heightValue;
    /** Visibility; 8 is gone. */
    public int visibility;
    public int horizontalGroup = -1;
    public int verticalGroup = -1;
    public String debugName;

    public int getWidth() {
        return widthValue;
    }

    public int getHeight() {
        return heightValue;
    }

    public void setWidth(int width) {
        widthValue = width;
    }

    public void setHeight(int height) {
        heightValue = height;
    }

    public WidgetAnchor getAnchor(int type) {
        return type >= 2 && type <= 6 ? anchors[type - 2] : null;
    }

    public boolean shouldMeasure() {
        return visibility != View.GONE;
    }

    public boolean needsUpdate() {
        return false;
    }

    public boolean isDirty() {
        return false;
    }

    /** Adds its size: right = left + width, bottom = top + height. */
    public void addToSolver(LinearSystem system, boolean optimize) {
        system.addEqualityWithMargin(system.variableFor(rightAnchor), system.variableFor(leftAnchor), widthValue, 8);
        system.addEqualityWithMargin(system.variableFor(bottomAnchor), system.variableFor(topAnchor), heightValue, 8);
    }

    /** Takes its position and size from the solved system. */
    public void applyToWidget(LinearSystem system, boolean optimize) {
        x = LinearSystem.getAnchorValue(leftAnchor);
        y = LinearSystem.getAnchorValue(topAnchor);
        widthValue = LinearSystem.getAnchorValue(rightAnchor) - x;
        heightValue = LinearSystem.getAnchorValue(bottomAnchor) - y;
    }
}
