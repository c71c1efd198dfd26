/*
 * Carries a token and a list of items across an Android Parcel. writeToParcel writes the token
 * through ParcelCodec and then the item list. The Parcel constructor, reached through CREATOR,
 * reads both back in the same order.
 */
package hr.fenlevik.mobile.smap.services.jimba.session.client.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.codec2.ParcelCodec;

public class SetupResult implements Parcelable 
{
	public String token;		
	public ArrayList items;
	
	public String getToken() 
	{
		return this.token;
	}
	
	/**
	 * Creates the list lazily, so callers and writeToParcel never get null. The field itself is
	 * returned, so edits by the caller change this result.
	 */
	public ArrayList getItems() 
	{
		if(items == null)
			items = new ArrayList();

		return items;
	}    

	public void setToken(final String value) {
		this.token = value;
	}	
    
	@Override
	public int describeContents() 
	{
		return 0;
	}
    
	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		ParcelCodec.writeToParcel(out, token);
		out.writeList(getItems());
	}  
	
	public static final Parcelable.Creator<SetupResult> CREATOR = 
		new Parcelable.Creator<SetupResult>()
		{	
			@Override
			public SetupResult createFromParcel(Parcel source) 
			{
				SetupResult result = new SetupResult(source);
				
				return result;
			}

			@Override
			public SetupResult[] newArray(int size)
			{				
				return new SetupResult[size];
			}    		
    	};		
	
	/**
	 * Must match the write order of writeToParcel: the token first, then the list. A null decoded
	 * value leaves the token null.
	 */
	public SetupResult(Parcel src) 
    {
    	Object value = ParcelCodec.readFromParcel(src);
		this.token = (value == null ? null : (String)value);

    	items = new ArrayList();
		src.readList(items, Byte.class.getClassLoader());
	}
	
	public SetupResult() 
    {
	}
}
