// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback when the wallet PIN was taken.
package com.sybetra.mtp;

public interface SybeTraPinAuthenticationListener extends MeaCoreListener {
    void onPinSet();
}
