// Stand-in for the wallet SDK's missing internals: card upkeep: deleting a card and refilling the payment tokens of cards waiting for it.
package com.sybetra.mtp;

import android.content.Context;

import java.util.Set;

final class CardStore {
    private CardStore() {
    }

    static void deleteCard(Context context, String cardId) {
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        if (card != null) {
            card.delete(null);
        }
    }

    /** Asks each card waiting for replenishment (CardReplenishmentQueue's set) to refill its tokens. */
    static void refresh(Context context) {
        PreferenceStore.init(context);
        Set<String> pending = PreferenceStore.getInstance().getStringSet("CARDS_PENDING_REPLENISH");
        if (pending == null) {
            return;
        }
        for (String cardId : pending) {
            MeaCard card = MeaTokenPlatform.findCard(cardId);
            if (card != null) {
                card.replenishPaymentTokens();
            }
        }
    }
}
