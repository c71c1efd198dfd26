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

    /** The card chosen for the contactless payment, else for a remote one, or null. */
    synchronized CvmModelProvider getActiveCardModel() {
        CvmModelProvider card = cards.get(PaymentContext.CONTACTLESS);
        return card != null ? card : cards.get(PaymentContext.REMOTE);
    }

    /** The id of the platform's default card for contactless payments, or null. */
    String getDefaultCardId() {
        for (MeaCard card : MeaTokenPlatform.heldCards()) {
            if (card.isDefaultForContactlessPayments()) {
                return card.getId();
            }
        }
        return null;
    }

    /** The first active card that is not the default one: it pays when the default cannot; or null. */
    String getFallbackCardId() {
        for (MeaCard card : MeaTokenPlatform.heldCards()) {
            if (card.getState() == MeaCardState.ACTIVE && !card.isDefaultForContactlessPayments()) {
                return card.getId();
            }
        }
        return null;
    }
}
