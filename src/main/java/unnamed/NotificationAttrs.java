/*
 * Holds attribute id arrays passed to obtainStyledAttributes. A TypedArray's indices follow the
 * order of its array, so reordering an array changes which value each index reads. Every array is
 * in ascending order, as obtainStyledAttributes expects.
 */
package unnamed;

public abstract class NotificationAttrs {
    public static final int[] baseStyleableAttrs = {
            16843039, 16843040, 16843840, 2130968666, 2130968692, 2130968693,
            2130968694, 2130968695, 2130968696, 2130968697, 2130968699, 2130968700,
            2130968701, 2130968702, 2130969195, 2130969427, 2130969428, 2130969429,
            2130969613, 2130969615, 2130969616, 2130969620, 2130969733, 2130969744, 2130969757
    };
    public static final int[] cornerStyleableAttrs = {
            2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769};
    public static final int[] buttonStyleableAttrs = {2130968690, 2130968691};
    public static final int[] buttonOnlyAttrs = {2130968690};
    /**
     * Read by CornerShape.fromAttributes, with index 0 as the shape style and index 1 as the
     * overlay. Both ids also appear in baseStyleableAttrs and chipAttrs.
     */
    public static final int[] shapeCornerAttrs = {2130969733, 2130969744};
    public static final int[] iconAttrs = {2130968698};
    /**
     * Ten entries that fromAttributes reads by index: 0 to 4 are edge types and 5 to 9 are corner
     * sizes.
     */
    public static final int[] shapeAppearanceAttrs = {
            2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968966,
            2130968967, 2130968968, 2130968969, 2130968970
    };
    public static final int[] chipAttrs = {
            16843039, 16843040, 16843840, 2130968666, 2130968692, 2130968959, 2130969733, 2130969744
    };
}
