/*
 * Immutable parcelable that carries an account, a Google sign-in account, an int flags value and a
 * version. writeToParcel writes them as one length-prefixed object with numbered fields.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountParcel extends BundleParcelable {

    public static final Parcelable.Creator<AccountParcel> CREATOR = new ParcelableCreator(10);

    public final Account account;
    public final GoogleSignInAccount signInAccount;
    public final int flags;
    public final int version;

    public AccountParcel(int version, Account account, int flags, GoogleSignInAccount signInAccount)
    {
        super(0);
        this.version = version;
        this.account = account;
        this.flags = flags;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Field ids 1 to 4 form the wire layout and must match the creator. The flags value is
        // passed on to the nested parcelables.
        int header = ActionMapper.beginObject(parcel, 20293);
        // Each int field is written as a header with its id and a size of 4 bytes, followed by the
        // raw int.
        ActionMapper.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        // The nested account is written under field id 2, and ActionMapper writes its header.
        ActionMapper.writeParcelable(parcel, 2, account, flags);
        ActionMapper.writeHeader(parcel, 3, 4);
        parcel.writeInt(flags);
        ActionMapper.writeParcelable(parcel, 4, signInAccount, flags);
        ActionMapper.finishObject(parcel, header);
    }
}
