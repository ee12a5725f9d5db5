package unnamed;

public abstract class AttrIds {
    /**
     * Every id in CHECKED_ATTRS also appears in TINT_ATTRS.
     */
    public static final int[] TINT_ATTRS = {2130969031, 2130969032, 2130969035, 2130969036, 2130969037, 2130969039};
    public static final int[] CHECKED_ATTRS = {2130969035, 2130969037};

}
