// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): callback of getTransactionHistory: the card's transactions.
package com.sybetra.mtp;

import java.util.List;

public interface MeaGetCardTransactionHistoryListener extends MeaCoreListener {
    void onSuccess(List<MeaTransactionMessage> transactions);
}
