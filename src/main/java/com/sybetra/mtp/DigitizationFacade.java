/*
 * Offers the wallet-server digitization operations to the rest of the SDK. Most public methods
 * build a task from the shared data store, server connection and Gson and then call execute, and a
 * StorageException thrown while building or starting the task goes to the listener through
 * ErrorMapper and CallbackNotifier. Register calls are serialized by a flag that RegisterTask,
 * which receives this facade, can clear through releaseRegisterLock. The authentication methods
 * first look up the card record by session id and check its state before any task is created.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class DigitizationFacade {
    private static final String TAG = "fb";

    private final LocalDataStore dataStore;
    private final ConnectionConfig serverApi;
    private final Gson gson;
    private final CardReplenishmentQueue keyProvider;
    /**
     * The flag is set when a register task starts and cleared only by releaseRegisterLock, so it
     * must be released or every later register fails.
     */
    private AtomicBoolean registering = new AtomicBoolean(false);

    public DigitizationFacade(LocalDataStore dataStore,
                              ConnectionConfig serverApi,
                              Gson gson,
                              CardReplenishmentQueue keyProvider) {
        this.dataStore = dataStore;
        this.serverApi = serverApi;
        this.gson = gson;
        this.keyProvider = keyProvider;

    }

    public void register(final String sessionId,
                         final CardAuthParams deviceAuth,
                         final String cardLabel,
                         final CdCvmType cvmPreference,
                         final MeaListener listener) {
        Task2<MobileKeySetData, MeaError> registerTask;

        // The task is built before the flag is checked, so a storage error is reported to the
        // listener even while another register is running.
        try {
            registerTask = new RegisterTask(this, dataStore, serverApi, gson, deviceAuth, cvmPreference, sessionId, cardLabel, listener);
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), listener);

            return;
        }

        // While the flag is set, a second call gets ApiError 209 and its freshly built task is
        // never executed.
        if (!registering.get()) {
            registering.set(true);
            registerTask.execute();
        } else {
            CallbackNotifier.notifyFailure((MeaCoreListener) listener, (MeaError) new ApiError(209, "Another Register call in process"));
        }
    }

    /**
     * Gson throws its JsonSyntaxException to the caller for malformed input, because nothing here
     * catches it.
     */
    public MeaTransactionMessage parseTransactionMessage(String messageData) {
        return gson.fromJson(messageData, MeaTransactionMessage.class);
    }

    public void releaseRegisterLock() {
        registering.set(false);
    }

    public PushNotifyTokenUpdated parsePushNotifyToken(String messageData) {
        return gson.fromJson(messageData, PushNotifyTokenUpdated.class);
    }

    public void initializeDigitization(final MeaInitializeDigitizationParameters parameters, final MeaInitializeDigitizationListener mpaListener) {
        try {
            new InitializeTask(dataStore, serverApi, gson, parameters, mpaListener).execute();
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), mpaListener);
        }
    }

    public void completeDigitization(final String sessionId,
                                     final String digitizedCardId,
                                     final String secondFactor,
                                     final String requestPayload,
                                     final MeaCompleteDigitizationListener listener) {
        try {
            // The session id is only the lookup key, because the task receives the digitization id
            // and card id stored in the record.
            CardRecord cardRecord = dataStore.getCardRecord(sessionId);

            if (cardRecord == null) {
                CallbackNotifier.onError(listener, 1010);

                return;
            }

            CompleteDigitizationTask task = new CompleteDigitizationTask(dataStore, serverApi, gson,
                    cardRecord.getDigitizationId(), cardRecord.getCardId(), digitizedCardId, secondFactor, requestPayload, listener);
            task.execute();
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), listener);
        }
    }

    public void startAdditionalAuthentication(final String sessionId,
                                              final String authenticationCode,
                                              final MeaListener listener) {
        // getCardRecord declares no StorageException, so only the task construction sits inside
        // the try.
        CardRecord cardRecord = dataStore.getCardRecord(sessionId);

        if (cardRecord == null) {
            CallbackNotifier.onError(listener, 1010);

            return;
        }

        // Both the digitization decision and the yellow-path state must be
        // REQUIRE_ADDITIONAL_AUTHENTICATION, and a mismatch in either gives error 612 carrying the
        // session id.
        if (cardRecord.getDigitizationDecision() != MeaDigitizationDecision.REQUIRE_ADDITIONAL_AUTHENTICATION
                || cardRecord.getYellowPathState() != MeaCardYellowPathState.REQUIRE_ADDITIONAL_AUTHENTICATION) {
            CallbackNotifier.onError(listener, 612, sessionId);

            return;
        }

        try {
            AdditionalAuthTask task = new AdditionalAuthTask(dataStore, serverApi, gson, cardRecord.getCardId(), sessionId, authenticationCode, listener);
            task.execute();
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), listener);
        }
    }

    public void completeAuthentication(final String sessionId,
                                       final String token,
                                       final MeaCompleteAuthenticationListener listener) {
        CardRecord cardRecord = dataStore.getCardRecord(sessionId);

        if (cardRecord == null) {
            CallbackNotifier.onError(listener, 1010);

            return;
        }

        // Completion is accepted only in AUTHENTICATION_INITIALIZED, and any other yellow-path
        // state gives error 612.
        if (cardRecord.getYellowPathState() != MeaCardYellowPathState.AUTHENTICATION_INITIALIZED) {
            CallbackNotifier.onError(listener, 612, sessionId);

            return;
        }

        try {
            // This is the only task that also receives the replenishment queue held as
            // keyProvider.
            CompleteAuthTask task = new CompleteAuthTask(dataStore, serverApi, gson, keyProvider, cardRecord.getCardId(), sessionId, token, listener);
            task.execute();
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), listener);
        }
    }

    public void getAsset(String assetId, MeaGetAssetListener listener) {
        try {
            new GetAssetTask(dataStore, serverApi, gson, assetId, listener).execute();
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), listener);
        }
    }

    public void changeCardCvm(String sessionId, CardAuthParams credential, CdCvmType method, String cardLabel, MeaListener listener) {
        try {
            new CvmUpdateTask(dataStore, serverApi, gson, credential, method, sessionId, cardLabel, listener).execute();
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), listener);
        }
    }

    public void getTransactionHistory(final String sessionId, final MeaGetCardTransactionHistoryListener listener) {
        try {
            new TransactionHistoryTask(dataStore, serverApi, gson, sessionId, listener).execute();
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), listener);
        }
    }

    public void getCardStatuses(List<String> sessionIds, MeaListener listener) {
        try {
            new CancelDigitizationRequest(sessionIds, dataStore, serverApi, gson, listener).execute();
        } catch (StorageException e) {
            new CallbackNotifier().dispatchError(new ErrorMapper().fromStorageException(e), listener);
        }
    }

    /**
     * Returns true only when the identifier carries a keyset id and the stored mobile keyset has
     * an equal one. A missing identifier id, a null keyset or keyset id, or a StorageException
     * (which is logged) all give false.
     */
    public static boolean isMobileKeysetMatching(LocalDataStore dataStore, CardIdentifier cardIdentifier) {
        if (cardIdentifier.getMobileKeysetId() != null) {
            cardIdentifier.getMobileKeysetId();

            try {
                MobileKeyset mobileKeyset = dataStore.getMobileKeys();

                if (mobileKeyset != null && mobileKeyset.getKeySet() != null && mobileKeyset.getKeySet().getKeysetId() != null) {
                    cardIdentifier.getMobileKeysetId();
                    return mobileKeyset.getKeySet().getKeysetId().equals(cardIdentifier.getMobileKeysetId());
                }
            } catch (StorageException e) {
                SdkLogger.logThrowableWithMessage(TAG, e, "Failed to read mobile keyset id from LDE.", new Object[0]);
            }
        }

        return false;
    }
}
