package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Базовый класс {@link Parcelable}, сериализующий данные через {@link Bundle}.
 */
public abstract class BundleParcelable implements Parcelable {
    public final int typeId;

    public BundleParcelable(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Восстанавливает данные из {@link Bundle}.
     *
     * @param bundle сохраненные данные
     */
    public void restoreFromBundle(Bundle bundle) {}

    /**
     * Uses this class's loader so custom types inside the bundle can be resolved. A null bundle
     * skips restoring entirely.
     */
    public void readFromParcel(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        if (bundle != null) restoreFromBundle(bundle);
    }

    /**
     * Сохраняет данные в {@link Bundle}.
     *
     * @param bundle bundle для записи
     */
    public void saveToBundle(Bundle bundle) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        saveToBundle(bundle);
        dest.writeBundle(bundle);
    }
}
