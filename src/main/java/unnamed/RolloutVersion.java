/*
 * Immutable parcelable value made of a name, a version with an int fallback, and a
 * fully-rolled-out flag. equals, hashCode, toString and writeToParcel all use getVersion() instead
 * of the raw field. So version -1 with fallbackVersion 7 compares and hashes equal to version 7
 * with the same name and flag, whatever its fallback.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class RolloutVersion extends BundleParcelable {

    public static final Parcelable.Creator<RolloutVersion> CREATOR = new ParcelableCreator(16);

    public final String name;
    public final int fallbackVersion;
    public final boolean fullyRolledOut;
    public final long version;

    public RolloutVersion(String name, int fallbackVersion, long version, boolean fullyRolledOut) {
        super(0);
        this.name = name;
        this.fallbackVersion = fallbackVersion;
        this.version = version;
        this.fullyRolledOut = fullyRolledOut;
    }

    /**
     * Only -1 triggers the fallback; other negative versions are returned unchanged, and the int
     * fallback is widened to long.
     */
    public final long getVersion() {
        long l = this.version;
        if(l == -1L) {
            return this.fallbackVersion;
        } else {
            return l;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj instanceof RolloutVersion) {
            RolloutVersion other = (RolloutVersion) obj;
            if(Objects.equals(this.name, other.name) && this.getVersion() == other.getVersion() && this.fullyRolledOut == other.fullyRolledOut) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Long l = Long.valueOf(this.getVersion());
        Boolean rolledOut = Boolean.valueOf(this.fullyRolledOut);
        return Arrays.hashCode(new Object[]{this.name, l, rolledOut});
    }

    @Override
    public final String toString() {
        ToStringWriter helper = new ToStringWriter(this);
        helper.add(this.name, "name");
        helper.add(getVersion(), "version");
        helper.add(this.fullyRolledOut, "is_fully_rolled_out");
        return helper.toString();
    }

    /**
     * Field 3 holds getVersion() rather than the raw version, so -1 with fallback 7 is written as
     * 7. The boolean is written as int 1 or 0 under a 4-byte header. The header returned by
     * beginObject must be passed to finishObject after the last field.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ActionMapper.beginObject(parcel, 20293);
        ActionMapper.writeString(parcel, 1, this.name);
        // Each primitive field: header with field id and payload size, then the value
        ActionMapper.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.fallbackVersion);
        long version = getVersion();
        ActionMapper.writeHeader(parcel, 3, 8);
        parcel.writeLong(version);
        ActionMapper.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.fullyRolledOut ? 1 : 0);
        ActionMapper.finishObject(parcel, header);
    }
}
