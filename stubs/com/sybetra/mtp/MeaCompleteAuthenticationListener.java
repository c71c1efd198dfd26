// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback of completeAuthentication.
package com.sybetra.mtp;

public interface MeaCompleteAuthenticationListener extends MeaCoreListener {
    void onSuccess(MeaCard card);
}
