/*
 * Builds parcelables from a Parcel by kind. Kind 28 reads a ParcelableMessage through its parcel
 * constructor. Each listed kind creates its BundleParcelable subclass and fills it with
 * readFromParcel, and any other kind throws IllegalArgumentException, though only when
 * createFromParcel runs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator for the bundle-backed parcelables and ParcelableMessage (28); kind picks the class
 * to read.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        if (kind == 28)
            return new ParcelableMessage(in);
        BundleParcelable parcelable = switch (kind) {
            // Each object gets kind as its mode, so the creator built with 32 yields MapItem(32).
            case 1 -> new BitmapParcelable(kind);
            case 2 -> new SavedFile(kind);
            case 8 -> new RestartState(kind);
            case 18 -> new ParcelableValue(kind);
            case 23 -> new RouteInfo(kind);
            case 30 -> new FileDetails(kind);
            case 31 -> new CallbackItem(kind);
            case 32 -> new MapItem(kind);
            case 33 -> new CallbackData(kind);
            case 35 -> new SavedFileState(kind);
            default -> throw new IllegalArgumentException("No parcelable of kind " + kind);
        };
        parcelable.readFromParcel(in);
        return parcelable;
    }

    @Override
    public final Object[] newArray(int size) {
        if (kind == 28)
            return new ParcelableMessage[size];
        // Every kind but 28 shares the BundleParcelable array type.
        return new BundleParcelable[size];
    }
}
