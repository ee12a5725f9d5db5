// Stand-in for Material's com.google.android.material.sidesheet.SideSheetBehavior (Material is not
// built here; its served versions' resources do not build with this aapt): l is the sheet's state
// (0 none, 2 settling).
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public int l;
}
