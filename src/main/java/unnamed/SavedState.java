/*
 * Parcelable snapshot of a named list state: a position, several string lists, an array of
 * StateRecord tracks and two typed lists.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedState implements Parcelable {
   public String name;
   public int position;
   public ArrayList paths;
   public ArrayList labels;
   public ArrayList titles;
   public StateRecord[] tracks;
   public ArrayList items;
   public ArrayList entries;

   public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(10);

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // Fields go out in a fixed order, titles first and entries last, and whatever reads the
      // parcel must take them back in that same order.
      dest.writeStringList(titles);
      dest.writeStringList(paths);
      dest.writeTypedArray(this.tracks, flags);
      dest.writeInt(position);
      dest.writeString(name);
      dest.writeStringList(labels);
      dest.writeTypedList(items);
      dest.writeTypedList(entries);
   }

}
