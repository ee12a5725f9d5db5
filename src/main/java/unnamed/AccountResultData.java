/*
 * A parcelable that keeps only what BundleParcelable stores. Its CREATOR builds an empty instance
 * and lets readFromParcel fill it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The account a signed-in connection was made for. */
public final class AccountResultData extends BundleParcelable {
    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<AccountResultData> CREATOR = new Parcelable.Creator<AccountResultData>() {
        @Override
        public AccountResultData createFromParcel(Parcel in) {
            AccountResultData data = new AccountResultData();
            data.readFromParcel(in);
            return data;
        }

        @Override
        public AccountResultData[] newArray(int size) {
            return new AccountResultData[size];
        }
    };

    public AccountResultData() {
        super(0);
    }
}
