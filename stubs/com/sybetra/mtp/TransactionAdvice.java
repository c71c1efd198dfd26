// Stand-in for the wallet SDK's missing internals: the payment engine's advice for a transaction and its reasons.
package com.sybetra.mtp;

import java.util.ArrayList;
import java.util.List;

class TransactionAdvice {
    private final MeaAdvice advice;
    private final List<MeaReason> reasons;

    TransactionAdvice(MeaAdvice advice, List<MeaReason> reasons) {
        this.advice = advice;
        this.reasons = reasons != null ? reasons : new ArrayList<>();
    }

    MeaAdvice getAdvice() {
        return advice;
    }

    List<MeaReason> getReasons() {
        return reasons;
    }
}
