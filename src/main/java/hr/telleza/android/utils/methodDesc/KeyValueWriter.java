/*
 * Builds a tree of key-value maps and flattens it into a table for parcelling. toArrays gathers
 * the union of keys from this writer and then its children depth-first, then emits one row per
 * writer that has values, each row aligned to that key order. loadValues reads a table back by
 * taking element 0 as keys and element 1 as the only row of values, so only the first row survives
 * a round trip and children are not rebuilt.
 */
package hr.telleza.android.utils.methodDesc;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.codec2.ParcelCodec;

public class KeyValueWriter implements Parcelable {

	public boolean strictMode = false; //if true (and AppConstants.sdkEnabled is set), put fails for keys not already present
	public HashMap values = new HashMap();
	public ArrayList children;

	public KeyValueWriter(Parcel pc) {
		Object res = ParcelCodec.readFromParcel(pc);
		loadValues((Object[])res);
	}

	public void loadValues(Object[] params)
	{
		// Fewer than two elements, or a header or row that is not an array, leaves the map as it
		// was.
		if (params == null || params.length < 2) return;
		if (!(params[0] instanceof Object[])) return;
		if (!(params[1] instanceof Object[])) return;
		Object[] keys = (Object[])params[0];
		Object[] vals = (Object[])params[1];
		
		if (keys.length < vals.length) return;
		
		int index = 0;
		for (Object key : keys)
		{
			if (AppConstants.sdkEnabled || key instanceof String) 
				put((String)key, vals[index]);
			index++;
		}
	}
	
	public void put(String key, Object val)
	{
		// In strict mode an absent key makes values.get return null, so the toString call throws
		// NullPointerException; otherwise null or empty keys are dropped and an existing key is
		// replaced.
		if ((strictMode && AppConstants.sdkEnabled) && !values.containsKey(key))
		{
			// the key is missing, so this fails on purpose
			values.get(key).toString();
		}
		else if (key == null || key.length() == 0) return;
		if (values.containsKey(key)) values.remove(key);
		values.put(key, val);
	}

	public Object[] toArrays()
	{
		ArrayList keys = new ArrayList(values.size());
		collectKeys(keys);
		Object[] keyArray = new Object[keys.size()];
		int index = 0;
		Iterator it = keys.iterator();
		while (it.hasNext()) keyArray[index++] = (String)it.next();
		ArrayList vals = new ArrayList();
		collectRows(keyArray, vals);
		// Slot 0 holds the header, so a tree with k writers that have values yields k+1 elements.
		Object[] result = new Object[vals.size() + 1];
		result[0] = keyArray;
		index = 1;
		Iterator itr = vals.iterator();
		while (itr.hasNext()) result[index++] = (Object[])itr.next();
		return result;
	}

	
	public final void collectKeys(ArrayList keys)
	{
		for (Object objKey : values.keySet())
		{
			String key = (String)objKey;
			boolean found = false;
			for (String xcKey : (ArrayList<String>)keys)
			{
				// Keys that differ only in case get their own columns, since collectRows
				// looks values up by exact spelling.
				if (xcKey.equals(key)) { found = true; break; }
			}
			if (!found) keys.add(key);
		}
		if (children != null)
		{
			for (KeyValueWriter child : (ArrayList<KeyValueWriter>)children) 
				child.collectKeys(keys);
		}
	}

	public final void collectRows(Object[] keys, ArrayList result)
	{
		// Keys a writer lacks stay null; e.g. parent {a:1} with child {b:2} gives header [a, b]
		// and rows [1, null] and [null, 2].
		Object[] currentRow = new Object[keys.length];
		if (values.size() > 0)
		{
			for (int i = 0; i < keys.length; i++)
			{
				String key = (String)keys[i];
				Object value = (Object)values.get(key);
				currentRow[i] = value;
			}
			result.add(currentRow);
		}
		if (children != null)
		{
			for (KeyValueWriter child : (ArrayList<KeyValueWriter>)children) 
				child.collectRows(keys, result);
		}
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		Object[] out = toArrays();
		ParcelCodec.writeToParcel(dest, out);
	}

	public int describeContents()
	{
		return 0;
	}	

	public static final Parcelable.Creator<KeyValueWriter> CREATOR = new Parcelable.Creator<KeyValueWriter>()
	{
		public KeyValueWriter createFromParcel(Parcel in)
		{
			return new KeyValueWriter(in);
		}

		public KeyValueWriter[] newArray(int size)
		{
			return new KeyValueWriter[size];
		}
	};
	
}
