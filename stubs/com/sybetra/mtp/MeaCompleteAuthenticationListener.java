// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback of a completed additional authentication (its results are told by the digitization tasks).
package com.sybetra.mtp;

public interface MeaCompleteAuthenticationListener extends MeaCoreListener {
}
