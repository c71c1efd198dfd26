// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback with the payment app instance id.
package com.sybetra.mtp;

public interface MeaGetPaymentAppInstanceIdListener extends MeaCoreListener {
    void onSuccess(String paymentAppInstanceId);
}
