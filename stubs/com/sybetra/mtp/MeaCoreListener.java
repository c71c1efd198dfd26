// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): base of every callback.
package com.sybetra.mtp;

public interface MeaCoreListener {
    void onFailure(MeaError error);
}
