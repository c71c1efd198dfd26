// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback without a result.
package com.sybetra.mtp;

public interface MeaListener extends MeaCoreListener {
    void onSuccess();
}
