// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback for a card operation.
package com.sybetra.mtp;

public interface MeaCardListener extends MeaCoreListener {
    void onSuccess(MeaCard card);
}
