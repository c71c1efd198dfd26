/*
 * Carries a table decoded by ParcelCodec whose element 0 is an array of column names. parseData
 * maps each name to its column position in keyIndex, and writeToParcel sends the same data array
 * back unchanged, header included.
 */
package hr.telleza.android.utils.methodDesc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.codec2.ParcelCodec;

public class KeyValueList implements Parcelable
{
	public HashMap keyIndex = null;
	public String[] keys = null;
	public Object[] data = null;
	public int cursor = -1;

	public KeyValueList(Parcel pc)
	{
		Object res = ParcelCodec.readFromParcel(pc);
		parseData((Object[])res);
	}
	
	public void parseData(Object[] data)
	{
		if (data == null || data.length < 1)
			return;
		
		if (!(data[0] instanceof Object[]))
			return;
		
		this.data = data;
		Object[] header = (Object[])data[0];
		keyIndex = new HashMap();
		int index = 0;
		for (Object key : header)
		{
			// Duplicate names keep the later position because put overwrites; e.g. header [id,
			// name, id] gives id=2, name=1.
			keyIndex.put((String)key, Integer.valueOf(index++));
		}
		
		if (keys != null)
			for (String key : keys)
			{
				keyIndex.containsKey(key);
			}
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		ParcelCodec.writeToParcel(dest, data);
	}

	public int describeContents()
	{
		return 0;
	}	

	public static final Parcelable.Creator<KeyValueList> CREATOR = new Parcelable.Creator<KeyValueList>()
	{
		public KeyValueList createFromParcel(Parcel in)
		{
			return new KeyValueList(in);
		}

		public KeyValueList[] newArray(int size)
		{
			return new KeyValueList[size];
		}
	};
}
