// Stand-in for the wallet SDK's missing internals: the payment session: the card chosen for each payment context until the payment finishes.
package com.sybetra.mtp;

import java.util.EnumMap;
import java.util.Map;

class CvmPolicy {
    private final Map<PaymentContext, CvmModelProvider> cards = new EnumMap<>(PaymentContext.class);

    synchronized void select(PaymentContext context, CvmModelProvider card) {
        cards.put(context, card);
    }

    /** The card chosen for the context, or null. */
    synchronized CvmModelProvider getCvmModelProvider(PaymentContext context) {
        return cards.get(context);
    }

    /** Ends the payment: no card stays chosen. */
    synchronized void finish() {
        cards.clear();
    }
}
