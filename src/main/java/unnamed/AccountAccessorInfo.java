/*
 * Immutable parcelable record that holds a version code, an optional account-accessor binder, a
 * ConnectionResult and two flags. writeToParcel lays the five fields out as numbered entries
 * inside one object header built by ActionMapper. equals compares two records by turning each
 * binder into an AccountAccessor before comparing them.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

/**
 * Small data class for accountAccessor
 */
public final class AccountAccessorInfo extends BundleParcelable {
    public static final Parcelable.Creator<AccountAccessorInfo> CREATOR = new ParcelableCreator(11);
    public final int versionCode;
    public final IBinder accountAccessor;
    public final ConnectionResult account;
    public final boolean isDefault;
    public final boolean isSelected;

    public AccountAccessorInfo(int versionCode, IBinder accountAccessor, ConnectionResult account, boolean isDefault, boolean isSelected) {
        super(0);
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.account = account;
        this.isDefault = isDefault;
        this.isSelected = isSelected;
    }

    /**
     * Only account and the accessor decide equality; versionCode, isDefault and isSelected are not
     * compared. this.account must be non-null, because its equals is called directly. A null
     * binder on either side becomes a null accessor, so two records without binders match on that
     * part.
     */
    @Override
    public final boolean equals(Object obj) {
        AccountAccessor ownAccessor;
        if (obj != null) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AccountAccessorInfo)) {
                return false;
            }
            AccountAccessorInfo accountAccessorInfo = (AccountAccessorInfo) obj;
            if (!this.account.equals(accountAccessorInfo.account)) {
                return false;
            }
            IBinder iBinder = this.accountAccessor;
            AccountAccessor otherAccessor = null;
            if (iBinder == null) {
                ownAccessor = null;
            } else {
                // queryLocalInterface returns the in-process object when the binder is local and
                // implements the descriptor; otherwise the binder is wrapped in a new
                // BinderInterfaceProxy.
                IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                ownAccessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface : new BinderInterfaceProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
            }
            IBinder iBinder2 = accountAccessorInfo.accountAccessor;
            if (iBinder2 != null) {
                IInterface localInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                otherAccessor = localInterface2 instanceof AccountAccessor ? (AccountAccessor) localInterface2 : new BinderInterfaceProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 1);
            }
            if (!Objects.equals(ownAccessor, otherAccessor)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns the position that finishObject needs to close the header. Field
        // numbers run from 1 to 5. Each int and boolean entry gets writeHeader with 4 before its
        // writeInt, and booleans are written as 1 or 0.
        int headerPosition = ActionMapper.beginObject(parcel, 20293);
        ActionMapper.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ActionMapper.writeBinder(parcel, 2, this.accountAccessor);
        ActionMapper.writeParcelable(parcel, 3, this.account, flags);
        ActionMapper.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.isDefault ? 1 : 0);
        ActionMapper.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.isSelected ? 1 : 0);
        ActionMapper.finishObject(parcel, headerPosition);
    }
}
