// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback of an asset (card art) request (its results are told by the digitization tasks).
package com.sybetra.mtp;

public interface MeaGetAssetListener extends MeaCoreListener {
}
