/*
 * Gson-mapped EMV payment record holding the token PAN as text and the GPO responses, AID, payment
 * FCI and ICC private key components as key objects.
 */
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class EmvPaymentData {
    @SerializedName("tokenPan")
    String tokenPan;
    @SerializedName("gpoResponse")
    CryptoKey gpoResponse;
    @SerializedName("gpoResponseOda")
    CryptoKey gpoResponseOda;
    @SerializedName("aid")
    CryptoKey aid;
    @SerializedName("paymentFci")
    CryptoKey paymentFci;
    @SerializedName("iccPrivateKeyCrtComponents")
    CryptoKey iccPrivateKeyCrtComponents;
}
