// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): provisioning outcome callback.
package com.sybetra.mtp;

public interface MeaCardProvisionListener {
    void onCardProvisionCompleted(MeaCard card);

    void onCardProvisionFailure(MeaCard card, MeaError error);
}
