/*
 * Writes a marker's look and position to a Parcel as numbered fields inside one object that
 * ActionMapper.beginObject opens and finishObject closes. Position is field 2 with latitude then
 * longitude, title is 3, the six floats are 4 to 9, and visible, flat and collisionBehavior are 10
 * to 12.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/** How a map marker looks and where it stands, sent to the Maps service. */
public final class MarkerSettings implements Parcelable {
    public final int version;
    public LatLng position;
    public String title;
    public float anchorU;
    public float anchorV;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public float rotation;
    public float alpha;
    public boolean visible;
    public boolean flat;
    public int collisionBehavior;

    public MarkerSettings(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The start this returns must reach the matching finishObject at the end, so every field
        // written in between belongs to this object.
        int start = ActionMapper.beginObject(dest, 20293);
        // A null position writes no field 2 at all.
        if (position != null) {
            int field = ActionMapper.beginObject(dest, 2);
            dest.writeDouble(position.latitude);
            dest.writeDouble(position.longitude);
            ActionMapper.finishObject(dest, field);
        }
        ActionMapper.writeString(dest, 3, title);
        // The array order sets the field numbers, with anchorU as 4 and alpha as 9, so reordering
        // it changes which value each field number carries.
        float[] values = {anchorU, anchorV, infoWindowAnchorU, infoWindowAnchorV, rotation, alpha};
        for (int i = 0; i < values.length; i++) {
            // Each header declares 4 bytes, the size of the one writeFloat that follows.
            ActionMapper.writeHeader(dest, 4 + i, 4);
            dest.writeFloat(values[i]);
        }
        ActionMapper.writeHeader(dest, 10, 4);
        // Booleans go out as 4-byte ints, 1 for true and 0 for false.
        dest.writeInt(visible ? 1 : 0);
        ActionMapper.writeHeader(dest, 11, 4);
        dest.writeInt(flat ? 1 : 0);
        ActionMapper.writeHeader(dest, 12, 4);
        dest.writeInt(collisionBehavior);
        ActionMapper.finishObject(dest, start);
    }
}
