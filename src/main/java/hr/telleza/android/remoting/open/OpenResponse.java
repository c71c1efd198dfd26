/*
 * Holds a server response to an open request and moves it across a Parcel as one flat Object array
 * of twelve slots. Version and time data are nested objects that travel as their own arrays, built
 * by their toArray methods and rebuilt by their array constructors. The Parcel constructor reads
 * the slots by fixed index, and writeToParcel writes them in the same order. CREATOR connects both
 * to Android's Parcelable mechanism. toString gives a full dump only when AppConstants.sdkEnabled
 * is set.
 */
package hr.telleza.android.remoting.open;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.AppConstants;

import app.codec.ObjectSerializer;

import app.codec2.ParcelCodec;

import app.support.ArgumentLogger;

import app.support.ServerTime;

public class OpenResponse implements Parcelable {

    /**
     * The Parcel constructor always overwrites this default from slot 0.
     */
    public String protocolVersion = "005";
    public String nextRequestId;
    public int status;
    public String statusMessage;
    public int resultCode;
    public String nextChallenge;
    public VersionInfo versionInfo;
    public ServerTime serverTime;
    public String keyCodes;
    public String additionalMessage;
    public String responseVariables;

    public Object[] outputs;

    
    @SuppressWarnings("unchecked")
	public OpenResponse(Parcel src) {
        // The slot layout here must match writeToParcel index for index; moving a field in only
        // one of them breaks the casts below. Slots 2 and 4 are unboxed from Integer, so a null in
        // either throws NullPointerException.
        Object[] data = (Object[]) ParcelCodec.readFromParcel(src);

        protocolVersion = (String) data[0];
        nextRequestId = (String) data[1];
        status = (Integer) data[2];
        statusMessage = (String) data[3];
        resultCode = (Integer) data[4];
        nextChallenge = (String) data[5];

        // Slots 6 and 7 hold nested arrays or null; null leaves the field null, and writeToParcel
        // writes null back for a null field.
        if (data[6] != null) {
            versionInfo = new VersionInfo((Object[]) data[6]);
        }

        if (data[7] != null) {
            serverTime = new ServerTime((Object[]) data[7]);
        }

        keyCodes = (String) data[8];
        additionalMessage = (String) data[9];
        responseVariables = (String) data[10];

        outputs = (Object[]) data[11];
    }

    public Object[] getOutputs() {
        return outputs;
    }
    
    @Override
    public String toString() {
        if (!AppConstants.sdkEnabled) {
            return super.toString();
        }

        // When logging is on, toString also sends the outputs to ArgumentLogger as a side effect.
        ArgumentLogger.logArguments("OpenResponse:", null, getOutputs(), "");

        return "OpenResponse[protocolVersion " + this.protocolVersion 
        		+ ",nextRequestId " + this.nextRequestId 
        		+ ",status " + this.status 
        		+ ",statusMessage " + this.statusMessage
        		+ ",nextChallenge " + this.nextChallenge
        		+ ",version " + this.versionInfo
        		+ ",serverTime " + this.serverTime
        		+ ",keyCodes " + this.keyCodes
        		+ ",additionalMessage " + this.additionalMessage
        		+ ",responseVariables " + this.responseVariables
        		+ ",outputs " + ObjectSerializer.arrayToString(outputs)
        		+ "]";
    }

    //
    // Parcelable
    //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status and resultCode are autoboxed to Integer here, which matches the casts in the
        // Parcel constructor.
        Object[] data = new Object[] { 
                protocolVersion,
                nextRequestId, 
                status, 
                statusMessage,
                resultCode,
                nextChallenge,

                versionInfo != null ? versionInfo.toArray() : null,
                serverTime != null ? serverTime.toArray() : null,

                keyCodes,
                additionalMessage,
                responseVariables,

                outputs, 
                };

        ParcelCodec.writeToParcel(dest, data);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<OpenResponse> CREATOR = new Parcelable.Creator<OpenResponse>() {
        public OpenResponse createFromParcel(Parcel in) {
            return new OpenResponse(in);
        }

        public OpenResponse[] newArray(int size) {
            return new OpenResponse[size];
        }
    };
}
