// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback of initializeDigitization.
package com.sybetra.mtp;

public interface MeaInitializeDigitizationListener extends MeaCoreListener {
    void onSuccess(MeaEligibilityReceipt receipt, String provisioningToken, boolean activationCodeNotReceived);
}
