/*
 * Holds one file's name, relative path, modified time, size, active flag, details and color, and
 * moves them through a Bundle with one key per field. restoreFromBundle reads exactly the keys
 * saveToBundle writes, so a key renamed in one must be renamed in the other.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public final class SavedFile extends BundleParcelable {
    public FileDetails details;
    public String fileName;
    public boolean active;
    public long fileSize;
    public long modifiedTime;
    public String relativePath;
    public String color;
    public static final Parcelable.Creator<SavedFile> CREATOR = new ParcelableCreator(2);

    public SavedFile(int id) {
        super(id);
    }

    @Override
    public final void restoreFromBundle(Bundle bundle) {
        // The class loader lets getParcelable rebuild FileDetails; keys absent from the bundle
        // give null, 0 or false.
        bundle.setClassLoader(FileDetails.class.getClassLoader());
        this.fileName = bundle.getString("fileName");
        this.relativePath = bundle.getString("relativePath");
        this.modifiedTime = bundle.getLong("modifiedTime");
        this.fileSize = bundle.getLong("fileSize");
        this.active = bundle.getBoolean("active");
        this.details = bundle.getParcelable("details");
        this.color = bundle.getString("color");
    }

    @Override
    public final void saveToBundle(Bundle bundle) {
        bundle.putString("fileName", this.fileName);
        bundle.putString("relativePath", this.relativePath);
        bundle.putLong("modifiedTime", this.modifiedTime);
        bundle.putLong("fileSize", this.fileSize);
        bundle.putBoolean("active", this.active);
        bundle.putParcelable("details", this.details);
        bundle.putString("color", this.color);
    }
}
