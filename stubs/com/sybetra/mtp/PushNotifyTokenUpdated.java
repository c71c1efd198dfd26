// Stand-in for the wallet SDK's missing internals: a "token status updated" push message, parsed with Gson.
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class PushNotifyTokenUpdated {
    enum TokenStatus {
        ACTIVE, SUSPENDED, DEACTIVATED
    }

    @SerializedName("cardId")
    private String cardId;

    @SerializedName("tokenStatus")
    private TokenStatus tokenStatus;

    @SerializedName("statusDetail")
    private String statusDetail;

    @SerializedName("statusExtra")
    private String statusExtra;

    String getCardId() {
        return cardId;
    }

    /** Null for a status other than the ones named here. */
    TokenStatus getTokenStatus() {
        return tokenStatus;
    }

    String getStatusDetail() {
        return statusDetail;
    }

    String getStatusExtra() {
        return statusExtra;
    }
}
