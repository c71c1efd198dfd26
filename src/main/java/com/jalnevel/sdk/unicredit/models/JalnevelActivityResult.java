package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

/**
 * Base result class for all Jalnevel activity results.
 *
 * <p>This class contains the common result information shared across
 * all Jalnevel SDK activity outcomes. It serves as a parent class for
 * specific activity result types (identification, profile setup, etc.).
 *
 * <p>All subclasses inherit the result code field which indicates the
 * outcome of the operation.
 *
 * @see JalnevelOnetimeIdentificationResult
 * @see JalnevelSetupProfileResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
 */
public class JalnevelActivityResult implements Parcelable {

    /** The result code indicating the outcome of the activity. */
    public IdentificationEnums.ResultCode result;

    /**
     * Gets the result code indicating the outcome of the activity.
     *
     * @return the result code
     */
    public IdentificationEnums.ResultCode getResult() {
        return result;
    }

    /**
     * Sets the result code for the activity.
     *
     * @param result the result code to set
     */
    public void setResult(IdentificationEnums.ResultCode result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This must stay the first value, because subclasses write their fields after it and read
        // them back after super(in). result must be set before writing, since name() on a null
        // result throws NullPointerException.
        parcel.writeString(result.name());
    }

    public JalnevelActivityResult(Parcel in) {
        // valueOf throws IllegalArgumentException if the written name matches no ResultCode
        // constant.
        this.result = IdentificationEnums.ResultCode.valueOf(in.readString());
    }

    /**
     * Parcelable creator for JalnevelActivityResult. Used for parceling
     * and unparceling instances of this class.
     */
    public static final Creator<JalnevelActivityResult> CREATOR
            = new Creator<JalnevelActivityResult>() {

        @Override
        public JalnevelActivityResult createFromParcel(Parcel parcel) {
            return new JalnevelActivityResult(parcel);
        }

        @Override
        public JalnevelActivityResult[] newArray(int size) {
            return new JalnevelActivityResult[size];
        }
    };

    /**
     * Empty constructor for building a result in code; unparceled instances go through the Parcel
     * constructor instead.
     */
    public JalnevelActivityResult() {
    }
}
