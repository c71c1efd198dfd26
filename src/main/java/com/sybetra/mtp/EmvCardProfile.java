/*
 * Gson-mapped card profile that holds EMV data elements such as the AIP, expiration date, PAN
 * sequence number, track 2 data, issuer data and PAR as CryptoKey objects, and keeps the CVM
 * model, UMD generation and UCAF version as plain strings. Fields are package-private and accessed
 * directly.
 */
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class EmvCardProfile {
    @SerializedName("aip")
    CryptoKey applicationInterchangeProfile;

    @SerializedName("expirationDate")
    CryptoKey expirationDate;

    @SerializedName("panSequenceNumber")
    CryptoKey panSequenceNumber;

    @SerializedName("track2EquivalentData")
    CryptoKey track2EquivalentData;

    @SerializedName("issuerApplicationData")
    CryptoKey issuerApplicationData;

    @SerializedName("cvmModel")
    String cvmModel;

    @SerializedName("umdGeneration")
    String umdGeneration;

    @SerializedName("ucafVersion")
    String ucafVersion;

    @SerializedName("par")
    CryptoKey paymentAccountReference;

    public EmvCardProfile() {

    }

    @Override
    public String toString() {
        // Returns an empty string, so printing the profile shows none of its fields.
        return "";
    }
}
