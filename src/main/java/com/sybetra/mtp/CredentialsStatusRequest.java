/*
 * Gathers a request id, token unique reference, signature, sequence counter, per-credential
 * statuses and analytics data into one object. toJson writes it with the supplied Gson under the
 * listed keys. All fields are set once by the constructor and have no getters, so toJson is the
 * only way their values leave the object.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class CredentialsStatusRequest {
    @SerializedName("requestId")
    private String requestId;

    @SerializedName("tokenUniqueReference")
    private String tokenUniqueReference;

    @SerializedName("signature")
    private CryptoKey signature;

    /**
     * A boxed Integer, so a null counter is left out of the JSON under Gson's default settings.
     */
    @SerializedName("sequenceCounter")
    private Integer sequenceCounter;

    @SerializedName("transactionCredentialsStatus")
    private CardKey[] transactionCredentialsStatuses;

    @SerializedName("analyticsData")
    private AnalyticsData analyticsData;

    // region Constructor

    public CredentialsStatusRequest(final String requestId,
                                    final String tokenUniqueReference,
                                    final CryptoKey signature,
                                    final Integer sequenceCounter,
                                    final CardKey[] transactionCredentialsStatuses,
                                    final AnalyticsData analyticsData) {
        this.requestId = requestId;
        this.tokenUniqueReference = tokenUniqueReference;
        this.signature = signature;
        this.sequenceCounter = sequenceCounter;
        this.transactionCredentialsStatuses = transactionCredentialsStatuses;
        this.analyticsData = analyticsData;
    }

    // endregion

    // region Overridden methods

    @Override
    public String toString() {
        // Returns an empty string, so printing the request shows none of its fields.
        return "";
    }

    // endregion

    // region Public methods

    public String toJson(final Gson gson) {
        // Gson leaves out null fields unless the instance was built with serializeNulls, so which
        // keys appear depends on the Gson the caller passes.
        return gson.toJson(this);
    }

    // endregion
}
