// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback of a card's transaction history request (its results are told by the digitization tasks).
package com.sybetra.mtp;

public interface MeaGetCardTransactionHistoryListener extends MeaCoreListener {
}
