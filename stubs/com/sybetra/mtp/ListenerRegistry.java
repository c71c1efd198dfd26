// Stand-in for the wallet SDK's missing internals: the contactless transaction listener set on each card.
package com.sybetra.mtp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final Map<String, MeaContactlessTransactionListener> transactionListeners = new ConcurrentHashMap<>();

    private ListenerRegistry() {
    }

    static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    /** A null listener removes the card's listener. */
    void setTransactionListener(String cardId, MeaContactlessTransactionListener listener) {
        if (listener == null) {
            transactionListeners.remove(cardId);
        } else {
            transactionListeners.put(cardId, listener);
        }
    }

    MeaContactlessTransactionListener getTransactionListener(String cardId) {
        return cardId == null ? null : transactionListeners.get(cardId);
    }

    private volatile MeaListener listener;

    /** The app's wallet listener (registerListener). */
    void setListener(MeaListener listener) {
        this.listener = listener;
    }

    /** The registered listener when it takes authentication requests, else null. */
    MeaAuthenticationListener getAuthenticationListener() {
        MeaListener current = listener;
        return current instanceof MeaAuthenticationListener ? (MeaAuthenticationListener) current : null;
    }
}
