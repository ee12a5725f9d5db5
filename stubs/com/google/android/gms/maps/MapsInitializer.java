// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer: it readies the Maps
// service's factories, and without Play services there is no service to ready.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
