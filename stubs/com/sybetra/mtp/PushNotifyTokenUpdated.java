// Stand-in for the wallet SDK's missing internals: the "mea_token_status" push: a card's new token status, its additional-authentication state and a note.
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
    private MeaCardYellowPathState statusDetail;
    @SerializedName("statusExtra")
    private String statusExtra;

    String getCardId() {
        return cardId;
    }

    TokenStatus getTokenStatus() {
        return tokenStatus;
    }

    MeaCardYellowPathState getStatusDetail() {
        return statusDetail;
    }

    String getStatusExtra() {
        return statusExtra;
    }
}
