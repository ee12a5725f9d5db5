// Stand-in for Material's com.google.android.material.bottomsheet.BottomSheetBehavior (Material
// is not built here; its served versions' resources do not build with this aapt): l is the
// sheet's shape drawable, which its animations invalidate.
package com.google.android.material.bottomsheet;

import unnamed.DrawableHolder;

public class BottomSheetBehavior {
    public DrawableHolder l;
}
