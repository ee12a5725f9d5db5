/*
 * Parcelable that is written as a binder rather than as fields. The first write creates a stub
 * that wraps this object, and every write sends that stub's binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable implements Parcelable {
    public ResultCallbackStub binder;

    public static final Parcelable.Creator<BinderParcelable> CREATOR = new ParcelableCreator(29);
    
    /**
     * Does nothing here. Subclasses override it to handle a code and a bundle.
     */
    public void onCallback(int code, Bundle data) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The lock means concurrent writes create only one stub, so every parcel carries the same
        // binder.
        synchronized (this) {
            if (binder == null) {
                binder = new ResultCallbackStub(this);
            }
            parcel.writeStrongBinder(binder.asBinder());
        }
    }
}
