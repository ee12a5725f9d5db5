// Stand-in for GMS's com.google.android.gms.common.api.Status: b is the status code, c its message,
// d the intent that resolves it (if any), e the connection result behind it.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class Status implements Parcelable {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), in.readParcelable(PendingIntent.class.getClassLoader()), null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int b;
    public final String c;
    public final PendingIntent d;
    public final ConnectionResult e;

    public Status(int code, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        b = code;
        c = message;
        d = resolution;
        e = connectionResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(b);
        dest.writeString(c);
        dest.writeParcelable(d, flags);
    }
}
