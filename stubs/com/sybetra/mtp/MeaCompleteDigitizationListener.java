// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback of completeDigitization.
package com.sybetra.mtp;

public interface MeaCompleteDigitizationListener extends MeaCoreListener {
    void onSuccess(MeaCard card);

    void onRequireAdditionalAuthentication(MeaCard card);
}
