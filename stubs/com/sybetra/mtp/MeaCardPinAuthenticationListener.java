// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback when a card PIN was taken.
package com.sybetra.mtp;

public interface MeaCardPinAuthenticationListener extends MeaCoreListener {
    void onPinSet(MeaCard card);
}
