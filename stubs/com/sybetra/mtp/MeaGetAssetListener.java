// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback of getAsset: the asset's media contents.
package com.sybetra.mtp;

public interface MeaGetAssetListener extends MeaCoreListener {
    void onSuccess(MeaMediaContent[] mediaContents);
}
