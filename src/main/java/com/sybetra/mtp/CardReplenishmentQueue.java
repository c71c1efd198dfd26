/*
 * Keeps a persisted list of digitized card ids waiting for replenishment, and queues ids only when
 * the current CD CVM type is allowed. The list is cached in memory and loaded lazily from
 * PreferenceStore under "CARDS_PENDING_REPLENISH". After every change it is written back as a set
 * and the cache is dropped, so the next read reloads it. Queuing adds the ids, persists them, then
 * refreshes CardStore. clearCardData separately deletes every card that can be loaded.
 */
package com.sybetra.mtp;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

class CardReplenishmentQueue {
    private static final String LOG_TAG = "u0";

    private final Context context;
    private final CardInfo cdCvmTypeProvider;
    private final LocalDataStore sdkService;

    private CopyOnWriteArrayList<String> pendingCardIds = null;


    public CardReplenishmentQueue(Context context, CardInfo cdCvmTypeProvider,
                                  LocalDataStore sdkService) {
        this.cdCvmTypeProvider = cdCvmTypeProvider;
        this.sdkService = sdkService;
        this.context = context;
        // PreferenceStore must be initialized here, before any getInstance() call in the load or
        // persist paths.
        PreferenceStore.init(context);
    }

    /**
     * Writing through a HashSet drops order and duplicates. Nulling the cache forces the next
     * getPendingCardIds() to read back what was stored.
     */
    private synchronized void persist() {
        Arrays.toString(getPendingCardIds().toArray());

        PreferenceStore.getInstance().putStringSet("CARDS_PENDING_REPLENISH", new HashSet<>(getPendingCardIds()));

        pendingCardIds = null;
    }

    public synchronized CopyOnWriteArrayList<String> getPendingCardIds() {
        if (pendingCardIds == null) {
            pendingCardIds = new CopyOnWriteArrayList<>();

            Set<String> persistedCards = PreferenceStore.getInstance().getStringSet("CARDS_PENDING_REPLENISH");

            if (persistedCards != null) {
                Arrays.toString(persistedCards.toArray());

                if (!persistedCards.isEmpty()) {
                    pendingCardIds.addAll(persistedCards);
                }
            }
        }

        return pendingCardIds;
    }

    public synchronized void removePendingCard(String pendingCardId) {
        getPendingCardIds().remove(pendingCardId);
        persist();
    }

    public void clearCardData() {
        List<MeaCard> cards = fetchCards();

        for (MeaCard card : cards) {
            CardStore.deleteCard(context, card.getId());
        }
    }

    /**
     * The PIN-based wallet CVM counts as replenishable only while the PIN state is PIN_SET. For
     * example, a card using MOBILE_PIN_WALLET with no PIN set is not queued.
     */
    public void queueCardsForReplenish(String... cardIds) {
        List<CdCvmType> replenishableCvmTypes = new ArrayList<>();
        replenishableCvmTypes.add(CdCvmType.FINGERPRINT_FRAGMENT);
        replenishableCvmTypes.add(CdCvmType.DEVICE_UNLOCK);
        replenishableCvmTypes.add(CdCvmType.NO_CDCVM);
        if (sdkService.getPinState() == LdePinState.PIN_SET){
            replenishableCvmTypes.add(CdCvmType.MOBILE_PIN_WALLET);
        }

        queueCardsIfCvmAllowed(replenishableCvmTypes, cardIds);
    }

    /**
     * Adds each id that is not already present through addPendingCard, then persists once for the
     * whole batch.
     */
    public synchronized void removePendingCards(String[] digitizedCardIds) {
        Arrays.toString(digitizedCardIds);

        for (String cardId : digitizedCardIds) {
            addPendingCard(cardId);
        }
        persist();
    }

    /**
     * A storage failure is logged and yields an empty list, so clearCardData then deletes nothing.
     */
    private List<MeaCard> fetchCards() {
        List<MeaCard> cards = new ArrayList<>();
        try {
            cards = CardLoader.loadCards(sdkService, true);
        } catch (StorageException ex) {
            SdkLogger.logThrowableWithMessage(LOG_TAG, ex, "Failed to fetch MeaCards.");
        }
        return cards;
    }

    private synchronized void addPendingCard(String pendingCardId) {
        if (!getPendingCardIds().contains(pendingCardId)) {
            getPendingCardIds().add(pendingCardId);
        }
    }

    public void queueCardsIfCvmAllowed(List<CdCvmType> allowedTypes, String... cardIds) {

        Arrays.toString(allowedTypes.toArray());
        Arrays.toString(cardIds);

        // When the provider's type is not in the list, the call does nothing: no ids are stored
        // and no refresh occurs.
        if (allowedTypes.contains(cdCvmTypeProvider.getCdCvmType())) {
            removePendingCards(cardIds);
            CardStore.refresh(context);
        }
    }
}
