/*
 * Two shared arrays of attribute ids: six drawable attributes, and a two-item set of drawableSize
 * and drawableTint.
 */
package unnamed;

import com.lorbevo.motomedialink.R;

public abstract class AttrIds {
    public static final int[] TINT_ATTRS = {R.attr.drawableBottomCompat, R.attr.drawableEndCompat,
            R.attr.drawableSize, R.attr.drawableStartCompat, R.attr.drawableTint, R.attr.drawableTopCompat};
    public static final int[] CHECKED_ATTRS = {R.attr.drawableSize, R.attr.drawableTint};

}
