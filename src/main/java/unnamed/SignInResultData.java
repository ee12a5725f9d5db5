/*
 * Parcelable sign-in answer. CREATOR builds an empty instance and fills it with readFromParcel, so
 * the field layout is whatever that method reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The sign-in service's answer to a sign-in. */
public final class SignInResultData extends BundleParcelable {
    public static final Parcelable.Creator<SignInResultData> CREATOR = new Parcelable.Creator<SignInResultData>() {
        @Override
        public SignInResultData createFromParcel(Parcel in) {
            SignInResultData data = new SignInResultData();
            data.readFromParcel(in);
            return data;
        }

        @Override
        public SignInResultData[] newArray(int size) {
            return new SignInResultData[size];
        }
    };

    public SignInResultData() {
        super(0);
    }
}
