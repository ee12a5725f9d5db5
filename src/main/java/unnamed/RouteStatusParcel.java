/*
 * Immutable parcelable route status record: route id, status, flags, start and end times, title,
 * description, priority and version. It is written as one object with fields numbered 1 to 9 in
 * that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RouteStatusParcel extends BundleParcelable
{

    public static final Parcelable.Creator<RouteStatusParcel> CREATOR = new ParcelableCreator(9);

    public final String description;
    public final int status;
    public final int priority;
    public final int routeId;
    public final int flags;
    public final long endTime;
    public final long startTime;
    public final String title;
    public final int version;

    /**
     * The parameter order differs from the field declaration order. writeToParcel follows the
     * parameter order, from routeId as field 1 to version as field 9.
     */
    public RouteStatusParcel(int routeId, int status, int flags, long startTime, long endTime, String title, 
            String description, int priority, int version)
    {
        super(0);
        this.routeId = routeId;
        this.status = status;
        this.flags = flags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
        this.priority = priority;
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // finishObject needs the header position to fill in the object length.
        int header = ActionMapper.beginObject(parcel, 20293);
        // Int fields carry a header with their id and size 4 before the value.
        ActionMapper.writeHeader(parcel, 1, 4);
        parcel.writeInt(routeId);
        ActionMapper.writeHeader(parcel, 2, 4);
        parcel.writeInt(status);
        ActionMapper.writeHeader(parcel, 3, 4);
        parcel.writeInt(flags);
        // Long fields carry size 8.
        ActionMapper.writeHeader(parcel, 4, 8);
        parcel.writeLong(startTime);
        ActionMapper.writeHeader(parcel, 5, 8);
        parcel.writeLong(endTime);
        // Strings go through writeString, which writes their header as well.
        ActionMapper.writeString(parcel, 6, title);
        ActionMapper.writeString(parcel, 7, description);
        ActionMapper.writeHeader(parcel, 8, 4);
        parcel.writeInt(priority);
        ActionMapper.writeHeader(parcel, 9, 4);
        parcel.writeInt(version);
        ActionMapper.finishObject(parcel, header);
    }
}
