package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result class for the Setup Profile activity.
 *
 * <p>This result contains the user profile information set during
 * the profile setup process.
 *
 * @see JalnevelActivityResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
 */
public class JalnevelSetupProfileResult extends JalnevelActivityResult implements Parcelable {

    /** User's display name for profile identification. */
    public String profileName;
    /** User's phone number for profile contact information. */
    public String profilePhone;
    /** User's email address for profile contact information. */
    public String profileEmail;
    /** Whether the user's profile is currently active. */
    public boolean active;

    /**
     * All profile strings start null and active starts false until the setters run.
     */
    public JalnevelSetupProfileResult() {
    }

    public String getProfileEmail() {
        return profileEmail;
    }

    public String getProfileName() {
        return profileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // After the result name the order is name, phone, email, then active as one byte. The
        // Parcel constructor reads the same four in the same order, so swapping two strings here
        // would silently swap their values on the reading side.
        super.writeToParcel(parcel, i);
        parcel.writeString(profileName);
        parcel.writeString(profilePhone);
        parcel.writeString(profileEmail);
        parcel.writeByte((byte) (active ? 1 : 0));
    }

    public JalnevelSetupProfileResult(Parcel in) {
        super(in);

        // Any of these three strings comes back null if it was null when written.
        profileName = in.readString();
        profilePhone = in.readString();
        profileEmail = in.readString();
        // Any non-zero byte reads as true; writeToParcel only emits 1 or 0.
        active = in.readByte() != 0;
    }

    /**
     * Parcelable creator for JalnevelSetupProfileResult.
     * Used for parceling and unparceling instances of this class.
     */
    public static final Creator<JalnevelSetupProfileResult> CREATOR
            = new Creator<JalnevelSetupProfileResult>() {

        @Override
        public JalnevelSetupProfileResult createFromParcel(Parcel parcel) {
            return new JalnevelSetupProfileResult(parcel);
        }

        @Override
        public JalnevelSetupProfileResult[] newArray(int size) {
            return new JalnevelSetupProfileResult[size];
        }
    };

    public String getProfilePhone() {
        return profilePhone;
    }

    /**
     * Returns whether the profile is active.
     *
     * @return true if the profile is active, false otherwise
     */
    public boolean isActive() {
        return active;
    }

    public void setProfileEmail(String email) {
        this.profileEmail = email;
    }

    public void setProfileName(String name) {
        this.profileName = name;
    }

    public void setProfilePhone(String phone) {
        this.profilePhone = phone;
    }

    /**
     * Sets whether the profile is active.
     *
     * @param active true if the profile is active, false otherwise
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}
