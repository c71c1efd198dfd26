// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): authorization status in a transaction push.
package com.sybetra.mtp;

public enum MeaTransactionAuthorizationStatus {
    AUTHORIZED, CLEARED, DECLINED, REVERSED
}
