// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): card state changes.
package com.sybetra.mtp;

public interface MeaDigitizedCardStateChangeListener {
    void onStateChanged(MeaCard card, MeaCardState state);
}
