/*
 * Parcelable state holding two string lists, cmds and played, saved to and restored from a Bundle
 * under those same keys.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public final class RouteInfo extends BundleParcelable {
    public ArrayList cmds;
    public ArrayList played;

    @Override public final void restoreFromBundle(Bundle bundle) {
        this.cmds = bundle.getStringArrayList("cmds");
        // A missing key yields an empty list, so both fields are non-null after a restore.
        if (this.cmds == null) {
            this.cmds = new ArrayList();
        }
        this.played = bundle.getStringArrayList("played");
        if (this.played == null) {
            this.played = new ArrayList();
        }
    }

    @Override public final void saveToBundle(Bundle bundle) {
        bundle.putStringArrayList("cmds", this.cmds);
        bundle.putStringArrayList("played", this.played);
    }

    /**
     * Shared creator built with the argument 23, passed through unchanged.
     */
    public static final Parcelable.Creator<RouteInfo> CREATOR = new ParcelableCreator(23);

    public RouteInfo(int mode) {
        super(mode);
    }
}
