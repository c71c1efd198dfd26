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

    private static final java.util.concurrent.ScheduledExecutorService WORKER =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
    private static final java.util.List<java.util.concurrent.Future<?>> scheduled =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    private static void schedule(Runnable work) {
        scheduled.add(WORKER.submit(work));
    }

    /** Refreshes the cards waiting for replenishment, off the main thread. */
    static void scheduleSync(Context context) {
        final Context app = context.getApplicationContext();
        schedule(() -> refresh(app));
    }

    /** Refills the card's payment tokens off the main thread, after a key change or a token status change alike. */
    static void scheduleCardUpdate(Context context, final String cardId, boolean keysChanged) {
        schedule(() -> {
            MeaCard card = MeaTokenPlatform.findCard(cardId);
            if (card != null) {
                card.replenishPaymentTokens();
            }
        });
    }

    /** Hands the last provided push token to the platform; once it took it, it counts as updated. */
    static void schedulePushTokenUpdate(Context context) {
        PreferenceStore.init(context);
        schedule(() -> {
            final String token = PreferenceStore.getInstance().getString("LAST_PROVIDED_PUSH_SERVICE_TOKEN");
            try {
                MeaTokenPlatform.updateDeviceInfo(token, java.util.Locale.getDefault().getLanguage(), new MeaListener() {
                    @Override
                    public void onSuccess() {
                        PreferenceStore.getInstance().putString("LAST_SUCCESSFULLY_UPDATED_PUSH_SERVICE_TOKEN", token);
                    }

                    @Override
                    public void onFailure(MeaError error) {
                        LogWriter.logError("CardStore", error.getCode(), "push token update failed: %s", error.getMessage());
                    }
                });
            } catch (NotInitializedException e) {
                LogWriter.logException("CardStore", e);
            }
        });
    }

    /** Cancels the scheduled work not yet done. */
    static void cancelAll(Context context) {
        for (java.util.concurrent.Future<?> work : scheduled) {
            work.cancel(false);
        }
        scheduled.clear();
    }
}
