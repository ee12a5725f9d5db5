// Stand-in for Google Maps' com.google.android.gms.maps.MapView: a plain frame whose map comes from
// the Maps service; a holds the lifecycle delegate the app drives.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.MapViewDelegate;

public class MapView extends FrameLayout {
    public final MapViewDelegate a;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new MapViewDelegate(this, context);
    }
}
