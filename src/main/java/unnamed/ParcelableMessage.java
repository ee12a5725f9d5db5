/*
 * Parcelable copy of a ReplyInput holding its label as text, result key, choices as strings,
 * free-form flag and extras bundle. One constructor copies from a ReplyInput. The other reads a
 * Parcel in exactly the order writeToParcel writes it, and CREATOR is the Parcelable.Creator for
 * this type.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMessage implements Parcelable {
    public static final Parcelable.Creator<ParcelableMessage> CREATOR = new ParcelableCreator(28);
    public final boolean flag;
    public String[] items;
    public final Bundle extras;
    public final String label;
    public final String resultKey;

    public ParcelableMessage(ReplyInput replyInput) {
        // items starts empty so that input without choices still gives a non-null array. Otherwise
        // each choice is converted with toString, so two choices give a two-element array.
        this.items = new String[0];
        // A null label stays null rather than becoming text.
        this.label = replyInput.label != null ? replyInput.label.toString() : null;
        this.resultKey = replyInput.resultKey;
        CharSequence[] charSequenceArr = replyInput.choices;
        if (charSequenceArr != null) {
            int i = 0;
            int length = charSequenceArr.length;
            this.items = new String[charSequenceArr.length];
            while (i < length) {
                this.items[i] = charSequenceArr[i].toString();
                i++;
            }
        }
        this.flag = replyInput.allowFreeFormInput;
        this.extras = replyInput.extras;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor: label, resultKey, items, flag byte, then
        // extras.
        parcel.writeString(this.label);
        parcel.writeString(this.resultKey);
        parcel.writeStringArray(this.items);
        // true is written as 1, and the reader treats any nonzero byte as true.
        parcel.writeByte(this.flag ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(this.extras, flags);
    }

    public ParcelableMessage(Parcel parcel) {
        this.items = new String[0];
        this.label = parcel.readString();
        this.resultKey = parcel.readString();
        this.items = parcel.createStringArray();
        this.flag = parcel.readByte() != 0;
        // The extras bundle is rebuilt with Bundle's own class loader.
        this.extras = parcel.readParcelable(Bundle.class.getClassLoader());
    }
}
