/*
 * Carries version data from the server: current version, a status number, device flags, a download
 * URL, two permission flags and an optional message. It has two serial forms. toArray and the
 * Object[] constructor use six slots and are the form nested inside OpenResponse. writeToParcel
 * and the Parcel constructor use seven slots, and only that form carries message.
 */
package hr.telleza.android.remoting.open;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.AppConstants;

import app.codec2.ParcelCodec;

public class VersionInfo implements Parcelable {

    public String currentVersion;
    public Integer versionStatus;
    public Integer deviceFlags;
    public String downloadUrl;
    public Boolean allowTypeChange;
    public Boolean allowDowngrade;
    
    
    public String message;

    public String getMessage() {
		return message;
	}

	/**
	 * Unboxes versionStatus, so it throws NullPointerException when the status is null.
	 */
	public int getVersionStatus() {
        return versionStatus;
    }

    public VersionInfo(String currentVersion, Integer versionStatus, Integer deviceFlags, String downloadUrl, Boolean allowTypeChange, Boolean allowDowngrade) {
        super();
        this.currentVersion = currentVersion;
        this.versionStatus = versionStatus;
        this.deviceFlags = deviceFlags;
        this.downloadUrl = downloadUrl;
        this.allowTypeChange = allowTypeChange;
        this.allowDowngrade = allowDowngrade;
    }

    public VersionInfo(Object[] args) {
        // Short arrays default both flags to TRUE. For example, a four-slot array yields TRUE,
        // TRUE, and a five-slot array takes slot 4 for allowTypeChange and TRUE for
        // allowDowngrade. message is not set here.
        this((String) args[0], (Integer) args[1], (Integer) args[2], (String) args[3], args.length>4?(Boolean)args[4]:Boolean.TRUE, args.length>5?(Boolean)args[5]:Boolean.TRUE);
    }

    public Object[] toArray() {
        return new Object[]{currentVersion, versionStatus, deviceFlags, downloadUrl, allowTypeChange, allowDowngrade};
    }

    @Override
    public String toString() {
        // When SDK logging is off, the output is the default Object text, so field values do not
        // appear in it.
        if (!AppConstants.sdkEnabled) return super.toString();
        return "VersionInfo [currentVersion " + currentVersion + ",versionStatus " + versionStatus + ",deviceFlags " + deviceFlags + ",allowTypeChange " + allowTypeChange  + ",downloadUrl " + downloadUrl + "]";
    }

    //
    // Parcelable
    //

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Seven slots, with message last; the Parcel constructor below reads the same indexes.
        Object[] data = {currentVersion, versionStatus, deviceFlags, downloadUrl, allowTypeChange, allowDowngrade,message};
        ParcelCodec.writeToParcel(dest, data);
    }

    @SuppressWarnings("unchecked")
	public VersionInfo(Parcel src) {
        // Reads index 6, so the Parcel must hold the seven-slot array from writeToParcel; a
        // six-slot toArray result would throw ArrayIndexOutOfBoundsException.
        Object[] data = (Object[]) ParcelCodec.readFromParcel(src);

        currentVersion = (String) data[0];
        versionStatus = (Integer) data[1];
        deviceFlags = (Integer) data[2];
        downloadUrl = (String) data[3];
        allowTypeChange = (Boolean) data[4];
        allowDowngrade = (Boolean) data[5];
        message = (String) data[6];
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
