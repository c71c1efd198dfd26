/*
 * Gson-mapped CVM settings: two integer timeouts and an array of cardholder validators; toString
 * yields an empty string.
 */
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class CvmConfig {
    @SerializedName("dualTapResetTimeout")
    int dualTapResetTimeout;

    @SerializedName("cvmResetTimeout")
    int cvmResetTimeout;

    @SerializedName("cardholderValidators")
    CardholderValidator[] cardholderValidators;

    @Override
    public String toString() {
        return "";
    }
}
