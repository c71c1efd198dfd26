package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result class for the User Setup Online activity.
 *
 * <p>This result indicates whether the user was registered and verified.
 *
 * @see JalnevelActivityResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
 */
public class JalnevelUserSetUpOnlineResult extends JalnevelActivityResult
        implements Parcelable {

    /** Whether the user has been verified. */
    public boolean verified;

    /** Whether the user has been registered. */
    public boolean registered;

    public boolean getRegistered() {
        return registered;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets whether the user is registered.
     *
     * @param registered true if the user is registered, false otherwise
     */
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // registered is written before verified, though verified is declared first. The
        // constructor reads them in this written order, so swapping either side swaps the two
        // flags.
        parcel.writeByte((byte) (registered ? 1 : 0));
        parcel.writeByte((byte) (verified ? 1 : 0));
    }

    public JalnevelUserSetUpOnlineResult(Parcel in) {
        super(in);
        registered = in.readByte() != 0;
        // Any non-zero byte reads as true; writeToParcel only emits 1 or 0.
        verified = in.readByte() != 0;
    }

    /**
     * Parcelable creator for JalnevelUserSetUpOnlineResult.
     * Used for parceling and unparceling instances of this class.
     */
    public static final Creator<JalnevelUserSetUpOnlineResult> CREATOR
            = new Creator<JalnevelUserSetUpOnlineResult>() {

        @Override
        public JalnevelUserSetUpOnlineResult createFromParcel(Parcel parcel) {
            return new JalnevelUserSetUpOnlineResult(parcel);
        }

        @Override
        public JalnevelUserSetUpOnlineResult[] newArray(int size) {
            return new JalnevelUserSetUpOnlineResult[size];
        }
    };

    /**
     * Both flags start false until their setters are called.
     */
    public JalnevelUserSetUpOnlineResult() {
    }
}
