/*
 * Pairs an integer row type with a key-value table; the int is parcelled first, then the table's
 * payload.
 */
package hr.telleza.android.utils.methodDesc;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValueRow implements Parcelable {

	public int rowType;
	public KeyValueList values;
	
	public KeyValueRow(Parcel source) {
		rowType = source.readInt();
		// Reads follow writeToParcel's order, int before table, or the codec would start at the
		// wrong position in the parcel.
		values = new KeyValueList(source);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(rowType);
		values.writeToParcel(dest, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<KeyValueRow> CREATOR = new Parcelable.Creator<KeyValueRow>() {
		public KeyValueRow createFromParcel(Parcel in) {
			return new KeyValueRow(in);
		}
		public KeyValueRow[] newArray(int size) {
			return new KeyValueRow[size];
		}
	};
}
