/*
 * Gson-mapped card description: key-typed values for the PAN, country code and digitized card id,
 * plain strings for product and account type, and a boolean flag.
 */
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class CardDetails {
    @SerializedName("pan")
    CryptoKey pan;
    @SerializedName("cardCountryCode")
    CryptoKey cardCountryCode;
    @SerializedName("productType")
    String productType;
    @SerializedName("digitizedCardId")
    CryptoKey digitizedCardId;
    @SerializedName("isTransactionIdRequired")
    boolean isTransactionIdRequired;
    @SerializedName("accountType")
    String accountType;


    @Override
    public String toString() {
        return "";
    }
}
