/*
 * Carries a message and a list of items across an Android Parcel. writeToParcel writes the message
 * through ParcelCodec and then the item list. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package hr.fenlevik.mobile.smap.services.download.client.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.codec2.ParcelCodec;

public class DownloadResult implements Parcelable 
{		
	public String message;
	public ArrayList items;
	
	/**
	 * Creates the list lazily, so callers and writeToParcel never see null items. It returns the
	 * field itself, so changes by the caller show up here.
	 */
	public ArrayList getItems() 
	{
		if(items == null)
			items = new ArrayList();

		return items;
	}    

    public void setMessage(final String value) {
		this.message = value;
	}   
    
	@Override
	public int describeContents() 
	{
		return 0;
	}
    
	@Override
	public void writeToParcel(Parcel out, int flags) 
	{
		ParcelCodec.writeToParcel(out, message);
		out.writeList(getItems());
	}  
	
	public static final Parcelable.Creator<DownloadResult> CREATOR = 
		new Parcelable.Creator<DownloadResult>()
		{	
			@Override
			public DownloadResult createFromParcel(Parcel source) 
			{
				DownloadResult result = new DownloadResult(source);
				
				return result;
			}

			@Override
			public DownloadResult[] newArray(int size)
			{				
				return new DownloadResult[size];
			}    		
    	};		
	
	/**
	 * Reads in the exact order writeToParcel wrote: message first, then the list. A null decoded
	 * value leaves the message null.
	 */
	public DownloadResult(Parcel src) 
    {
    	Object value = ParcelCodec.readFromParcel(src);
		this.message = (value == null ? null : (String)value);

    	items = new ArrayList();
		src.readList(items, Byte.class.getClassLoader());
	}
	
	public DownloadResult() 
    {
	}
}
