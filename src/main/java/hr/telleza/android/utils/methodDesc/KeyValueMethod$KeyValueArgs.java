/*
 * Extends the key-value writer payload with a method name, which is written after that payload in
 * the parcel.
 */
package hr.telleza.android.utils.methodDesc;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValueMethod$KeyValueArgs extends KeyValueWriter
{
	public String methodName = null;

	public KeyValueMethod$KeyValueArgs(Parcel pc)
	{
		// The parent constructor consumes the codec payload first, so the name must be read after
		// it, matching the order in writeToParcel.
		super(pc);
		methodName = pc.readString();
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(methodName);
	}

	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<KeyValueMethod$KeyValueArgs> CREATOR = new Parcelable.Creator<KeyValueMethod$KeyValueArgs>()
	{
		public KeyValueMethod$KeyValueArgs createFromParcel(Parcel in)
		{
			return new KeyValueMethod$KeyValueArgs(in);
		}

		public KeyValueMethod$KeyValueArgs[] newArray(int size)
		{
			return new KeyValueMethod$KeyValueArgs[size];
		}
	};
}
