/*
 * Holds a shape's description for each of its four corners: an edge solver, a size extent and a
 * treatment style. fromAttributes resolves a style and an overlay from the given attributes and
 * wraps the context in that theme. It then reads edge types and corner sizes, where each
 * per-corner value falls back to an all-corners value. readCornerSize turns a dimension into a
 * fixed pixel extent and a fraction into a fractional extent. copy shares the same component
 * instances with the new shape, and isRoundRect checks for plain edges, base treatments and one
 * common corner size.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class CornerShape {
    public TreatmentStyle bottomLeftCornerTreatment;
    public CornerExtent bottomLeftCorner;
    public ChainSolver bottomLeftEdge;
    public TreatmentStyle bottomRightCornerTreatment;
    public CornerExtent bottomRightCorner;
    public ChainSolver bottomRightEdge;
    /**
     * Chooses how the constructor and toString behave. 1 leaves all twelve component fields null
     * and prints the four corner extents; any other value fills in defaults and prints through
     * Object.toString.
     */
    public final int type;

    public CornerShape(int type) {
        this.type = type;
        // With type 1 nothing is assigned, so the fields stay null until the caller sets them, as
        // copy does.
        switch (this.type) {
            case 1:
                break;
            // Defaults are plain edges, zero-size fixed corners and treatment style 0 on every
            // corner.
            default:
                this.topLeftEdge = new PlainEdge();
                this.topRightEdge = new PlainEdge();
                this.bottomRightEdge = new PlainEdge();
                this.bottomLeftEdge = new PlainEdge();
                this.topLeftCorner = new FixedExtent(0.0f);
                this.topRightCorner = new FixedExtent(0.0f);
                this.bottomRightCorner = new FixedExtent(0.0f);
                this.bottomLeftCorner = new FixedExtent(0.0f);
                this.topLeftCornerTreatment = new TreatmentStyle(0);
                this.topRightCornerTreatment = new TreatmentStyle(0);
                this.bottomRightCornerTreatment = new TreatmentStyle(0);
                this.bottomLeftCornerTreatment = new TreatmentStyle(0);
                break;
        }
    }

    /**
     * Works in two passes. The first reads only the style and overlay resource ids. The second
     * reads shape values from a theme built from those ids, so it reads no attribute set directly
     * on the view.
     */
    public static CornerShape fromAttributes(Context context, AttributeSet attributeSet, int defStyle, int defStyleOverlay) {
        CornerExtent defaultCorner = new FixedExtent(0.0f);
        TypedArray cornerValues = context.obtainStyledAttributes(attributeSet, NotificationAttrs.shapeCornerAttrs, defStyle, defStyleOverlay);
        // The parameters are reused here. Index 0 of shapeCornerAttrs becomes the style id and
        // index 1 the overlay id, each 0 when absent.
        defStyle = cornerValues.getResourceId(0, 0);
        defStyleOverlay = cornerValues.getResourceId(1, 0);
        // Recycled before the second TypedArray is obtained; both ids are already copied into
        // ints.
        cornerValues.recycle();
        // Apply overlay style if specified
        context = new ContextThemeWrapper(context, defStyle);
        // An overlay id of 0 means none, so only a non-zero id is applied on top. force=true lets
        // it replace values the base style already set.
        if (defStyleOverlay != 0) {
            context.getTheme().applyStyle(defStyleOverlay, true);
        }

        // The indices below follow the order of shapeAppearanceAttrs: 0 is the all-edges type, 1
        // to 4 the per-edge types, 5 the all-corners size and 6 to 9 the per-corner sizes.
        TypedArray shapeValues = context.obtainStyledAttributes(NotificationAttrs.shapeAppearanceAttrs);

        try {
            // Read shape_appearance edge definitions
            int allEdges = shapeValues.getInt(0, 0);
            // Each edge type falls back to the all-edges value, which itself falls back to 0. For
            // example, if only index 0 holds 1, all four edges get type 1.
            int topLeftType = shapeValues.getInt(3, allEdges);
            int topRightType = shapeValues.getInt(4, allEdges);
            int bottomRightType = shapeValues.getInt(2, allEdges);
            int bottomLeftType = shapeValues.getInt(1, allEdges);

            // Read shape_appearance corner definitions
            CornerExtent allCornerSizes = readCornerSize(shapeValues, 5, defaultCorner);
            // Sizes use the same fallback chain: the per-corner value, else the all-corners value,
            // else the zero FixedExtent made at the top.
            CornerExtent topLeftSize = CornerShape.readCornerSize(shapeValues, 8, allCornerSizes);
            CornerExtent topRightSize = CornerShape.readCornerSize(shapeValues, 9, allCornerSizes);
            CornerExtent bottomRightSize = CornerShape.readCornerSize(shapeValues, 7, allCornerSizes);
            CornerExtent bottomLeftSize = CornerShape.readCornerSize(shapeValues, 6, allCornerSizes);
            // Type 0 fills in defaults first, so the four treatments keep style 0 while edges and
            // corners are replaced below.
            CornerShape shapeAppearanceModel = new CornerShape(0);
            shapeAppearanceModel.topLeftEdge = ChainSolver.forType(topLeftType);
            shapeAppearanceModel.topLeftCorner = topLeftSize;
            shapeAppearanceModel.topRightEdge = ChainSolver.forType(topRightType);
            shapeAppearanceModel.topRightCorner = topRightSize;
            shapeAppearanceModel.bottomRightEdge = ChainSolver.forType(bottomRightType);
            shapeAppearanceModel.bottomRightCorner = bottomRightSize;
            shapeAppearanceModel.bottomLeftEdge = ChainSolver.forType(bottomLeftType);
            shapeAppearanceModel.bottomLeftCorner = bottomLeftSize;
            return shapeAppearanceModel;
        } finally {
            // Recycled in finally, so the array is returned even if reading or building throws.
            shapeValues.recycle();
        }
    }

    /**
     * Returns defaultValue when the index is absent or holds any other type, such as a plain
     * integer.
     */
    public static CornerExtent readCornerSize(TypedArray typedArray, int index, CornerExtent defaultValue) {
        TypedValue tv = typedArray.peekValue(index);
        if (tv != null) {
            if (tv.type == TypedValue.TYPE_DIMENSION) {
                // complexToDimensionPixelSize scales by the display metrics and rounds to whole
                // pixels. For example, 8dp at density 2.0 gives 16.
                return new FixedExtent(TypedValue.complexToDimensionPixelSize(tv.data, (typedArray.getResources()).getDisplayMetrics()));
            }
            if (tv.type == TypedValue.TYPE_FRACTION) {
                // With base and parent both 1, the fraction comes back unscaled, so 50% gives 0.5,
                // and it is kept as a fraction rather than turned into pixels.
                return new FractionExtent(tv.getFraction(1.0F, 1.0F));
            }
        }
        return defaultValue;
    }

    public CornerShape copy() {
        // Type 1 skips default construction because every field is overwritten next. The copy's
        // toString therefore prints the corner list rather than Object.toString. Both shapes end
        // up referring to the same edge, extent and treatment instances.
        CornerShape other = new CornerShape(1);
        other.topLeftEdge = topLeftEdge;
        other.topRightEdge = this.topRightEdge;
        other.bottomRightEdge = this.bottomRightEdge;
        other.bottomLeftEdge = this.bottomLeftEdge;
        other.topLeftCorner = this.topLeftCorner;
        other.topRightCorner = this.topRightCorner;
        other.bottomRightCorner = this.bottomRightCorner;
        other.bottomLeftCorner = this.bottomLeftCorner;
        other.topLeftCornerTreatment = this.topLeftCornerTreatment;
        other.topRightCornerTreatment = this.topRightCornerTreatment;
        other.bottomRightCornerTreatment = this.bottomRightCornerTreatment;
        other.bottomLeftCornerTreatment = this.bottomLeftCornerTreatment;
        return other;
    }

    /**
     * Despite its name, this is true only when all four edges are PlainEdge instances; subclasses
     * count because instanceof is used.
     */
    public boolean isAllEdgesSupported() {
        return (this.topRightEdge instanceof PlainEdge)
                && (this.topLeftEdge instanceof PlainEdge)
                && (this.bottomRightEdge instanceof PlainEdge)
                && (this.bottomLeftEdge instanceof PlainEdge);
    }

    /**
     * Each treatment must be exactly TreatmentStyle, not a subclass. Every corner must resolve to
     * the same size for these bounds, compared with ==, so top-left 8 and bottom-right 8.0001 give
     * false.
     */
    public boolean isRoundRect(RectF bounds) {
        return this.bottomLeftCornerTreatment.getClass().equals(TreatmentStyle.class) &&
                this.topRightCornerTreatment.getClass().equals(TreatmentStyle.class)
                && this.topLeftCornerTreatment.getClass().equals(TreatmentStyle.class)
                && this.bottomRightCornerTreatment.getClass().equals(TreatmentStyle.class)
                && this.topLeftCorner.resolve(bounds) == this.topRightCorner.resolve(bounds)
                && this.bottomLeftCorner.resolve(bounds) == this.topLeftCorner.resolve(bounds)
                && this.bottomRightCorner.resolve(bounds) == this.topLeftCorner.resolve(bounds)
                && isAllEdgesSupported();
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                return "[" + this.topLeftCorner + ", " + this.topRightCorner + ", " + this.bottomRightCorner + ", " + this.bottomLeftCorner + "]";
            default:
                return super.toString();
        }
    }

    public ChainSolver topLeftEdge;
    public CornerExtent topLeftCorner;
    public TreatmentStyle topLeftCornerTreatment;
    public ChainSolver topRightEdge;
    public CornerExtent topRightCorner;
    public TreatmentStyle topRightCornerTreatment;
}
