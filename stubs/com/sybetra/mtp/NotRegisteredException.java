// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): thrown when the platform is used before it is registered.
package com.sybetra.mtp;

public class NotRegisteredException extends MeaCheckedException {
    public NotRegisteredException() {
        super(new ApiError(102, "Token platform is not registered"));
    }

    /** The card the call was about. */
    public NotRegisteredException(String cardId) {
        super(new ApiError(102, "Token platform is not registered").withCardId(cardId));
    }

    /** The card or the eligibility receipt the call was about. */
    public NotRegisteredException(String cardId, String eligibilityReceipt) {
        super(new ApiError(102, "Token platform is not registered (receipt " + eligibilityReceipt + ")").withCardId(cardId));
    }
}
