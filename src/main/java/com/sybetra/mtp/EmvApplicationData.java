/*
 * Gson-mapped holder for EMV application data: application id, FCI, GPO responses, CDOL1 data
 * lengths, issuer application data, feature flags, key components and record arrays, several of
 * which have a second Mag field. Fields are package-private and are read and written directly.
 */
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class EmvApplicationData {
    @SerializedName("aid")
    String applicationId;

    @SerializedName("paymentFci")
    String paymentFci;

    @SerializedName("gpoResponse")
    String gpoResponse;

    @SerializedName("gpoResponseMag")
    String gpoResponseMag;

    /**
     * Boxed types let Gson leave a missing value null rather than 0 or false.
     */
    @SerializedName("cdol1RelatedDataLength")
    Integer cdol1RelatedDataLength;

    @SerializedName("cdol1RelatedDataLengthMag")
    Integer cdol1RelatedDataLengthMag;

    @SerializedName("issuerApplicationData")
    String issuerApplicationData;

    @SerializedName("issuerApplicationDataMag")
    String issuerApplicationDataMag;

    @SerializedName("isUsAipMaskingSupported")
    Boolean isUsAipMaskingSupported;

    @SerializedName("isTransitSupported")
    Boolean isTransitSupported;

    @SerializedName("iccPrivateKeyCrtComponents")
    String iccPrivateKeyCrtComponents;

    @SerializedName("records")
    EmvRecord[] records;

    @SerializedName("recordsMag")
    EmvRecord[] recordsMag;

    public EmvApplicationData() {

    }

    @Override
    public String toString() {
        // Returns an empty string, so printing this object reveals none of its fields.
        return "";
    }
}
