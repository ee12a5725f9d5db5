// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMapOptions: the options a map view is
// created with (none are set here), sent to the Maps service as a parcel.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleMapOptions implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
