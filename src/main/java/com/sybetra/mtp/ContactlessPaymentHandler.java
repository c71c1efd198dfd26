/*
 * Turns contactless payment callbacks into app notifications by mapping each outcome or abort to a
 * started, authentication-required, submitted or failure event. Every notify path posts the
 * listener call onto the main thread through MainThreadExecutor, if ListenerRegistry has a
 * listener for the card. It also sends a local broadcast through sendTransactionBroadcast with the
 * card id, any error code and message, and the transaction data. setWalletAdviceManager must be
 * called before payments complete; otherwise every completed payment with a defined outcome fails
 * with 1105. onPaymentCompleted and onPaymentAborted are synchronized on the handler, so their
 * processing does not interleave.
 */
package com.sybetra.mtp;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class ContactlessPaymentHandler implements ContactlessPaymentCallback {
    /**
     * Tag passed to every SdkLogger call in this class.
     */
    private static final String TAG = "b7";

    private final Context context;

    /**
     * Taken from the Authorizer at construction and may be null, in which case outcomes and aborts
     * are not reported to it.
     */
    private final CvmHandlerBase outcomeReporter;

    private final CvmPolicy paymentSession;

    private final Authorizer cardStore;

    /**
     * Not set by the constructor but later through setWalletAdviceManager; read once per completed
     * payment to get the wallet advice.
     */
    private CvmAssessor walletAdviceManager;

    public ContactlessPaymentHandler(final Context context, final Authorizer cardStore, final CvmPolicy paymentSession) {
        this.context = context;
        this.cardStore = cardStore;
        this.outcomeReporter = cardStore.getOutcomeReporter();
        this.paymentSession = paymentSession;
    }

    @Override
    public synchronized void onPaymentCompleted(final CvmModelProvider card, final TransactionResult transaction) {
        // With no card there is no id for the listener lookup or the notifications, so the session
        // is finished and only a log entry is written.
        if (card == null) {
            SdkLogger.logWithErrorCode(TAG, 501,
                "Card is null receiving onContactlessPaymentCompleted() callback.");

            paymentSession.finish();

            return;
        }

        // May be null when no listener is registered; the notify helpers then only broadcast.
        final MeaContactlessTransactionListener listener =
            ListenerRegistry.getInstance().getTransactionListener(card.getCardId());

        final TransactionDetails transactionData =
            new TransactionDetails(card, transaction);

        final MeaTransactionOutcome transactionOutcome = transaction.getOutcome();

        if (transactionOutcome == null) {
            handleTransactionFailure(card.getCardId(),
                1105, "Transaction outcome is undefined.", transactionData, listener);

            return;
        }

        card.getCardId();

        // The reporter sees the outcome before the advice manager check, so it is told even when
        // the payment then fails for a missing manager.
        if (outcomeReporter != null) {
            outcomeReporter.onOutcome(transactionOutcome);
        }

        // Copied to a local so that the null check and the getResult call use one reference, even
        // if setWalletAdviceManager replaces the field meanwhile.
        final CvmAssessor walletAdviceManager = this.walletAdviceManager;

        if (walletAdviceManager == null) {
            handleTransactionFailure(card.getCardId(), 1105,
                "Failed to get Wallet advice, wallet advice manager is null.", transactionData, listener);

            return;
        }

        // The advice may be null; only the WALLET_ACTION_REQUIRED and DECLINE_BY_CARD branches use
        // it, and each handles null on its own.
        final AuthenticationRequirement walletAdvice = walletAdviceManager.getResult();

        switch (transactionOutcome) {
            case AUTHORIZE_ONLINE:
                // Only online authorization finishes the payment session inside this switch; the
                // other outcomes leave the session as it is.
                paymentSession.finish();

                // The transaction is recorded with the card store only when the card's contactless
                // CVM model applies to it and CvmRules says it should be recorded; submission is
                // notified in either case.
                if (CvmRules.isApplicable(card.getCvmModel(PaymentContext.CONTACTLESS), transaction.getTransactionInfo())
                    && CvmRules.shouldRecord(transaction.getTransactionInfo())) {
                        cardStore.recordTransaction(card.getCardId(), transaction.getTransactionInfo());
                }

                notifyTransactionSubmitted(card.getCardId(), transactionData, listener);

                break;
            case DECLINE_BY_TERMINAL:
                // Refunds declined by the terminal are reported as submitted.
                if (transaction.getTransactionInfo().getRichTransactionType() == MeaRichTransactionType.REFUND) {
                    notifyTransactionSubmitted(card.getCardId(), transactionData, listener);
                } else {
                    notifyTransactionFailure(card.getCardId(),
                        1107, transactionData, listener);
                }

                break;
            case AUTHENTICATE_OFFLINE:
                notifyTransactionFailure(card.getCardId(),
                    1106, transactionData, listener);

                break;
            case WALLET_ACTION_REQUIRED:
                if (walletAdvice == null) {
                    handleTransactionFailure(card.getCardId(),
                        1105, "Mea advice clarification is undefined.", transactionData, listener);

                    break;
                }

                // Advices with ordinals 0, 3, 6 and 8 require authentication; ordinal 1 is a failed consent check.
                switch (walletAdvice.ordinal()) {
                    case 0:
                    case 3:
                    case 6:
                    case 8:
                        notifyAuthenticationRequired(card.getCardId(),
                            transactionData, listener);

                        break;
                    case 1:
                        handleTransactionFailure(card.getCardId(),
                            1108, "Consent check failed.", transactionData, listener);

                        break;
                    default:
                        break;
                }

                break;
            case DECLINE_BY_CARD:
                // A card decline without advice is reported as 1108.
                if (walletAdvice == null) {
                    notifyTransactionFailure(card.getCardId(),
                        1108, transactionData, listener);

                    break;
                }

                // Each known advice maps to its own error code, for example FINGERPRINT_NOT_SET
                // gives 903; any other advice sends nothing.
                switch (walletAdvice) {
                    case UNLOCK_DEVICE:
                        notifyTransactionFailure(card.getCardId(),
                            1109, transactionData, listener);

                        break;
                    case DEVICE_UNLOCK_NOT_ENABLED:
                        notifyTransactionFailure(card.getCardId(),
                            902, transactionData, listener);

                        break;
                    case FINGERPRINT_NOT_SET:
                        notifyTransactionFailure(card.getCardId(),
                            903, transactionData, listener);

                        break;
                    case CURRENCY_AMOUNT_LIMIT_EXCEEDED:
                        notifyTransactionFailure(card.getCardId(),
                            1110, transactionData, listener);

                        break;
                    case REFRESH_CREDENTIALS:
                        notifyTransactionFailure(card.getCardId(),
                            1005, transactionData, listener);

                        break;
                    case CONTEXT_NOT_MATCHING:
                        notifyTransactionFailure(card.getCardId(),
                            1113, transactionData, listener);

                        break;
                    case TRANSACTION_CONDITIONS_NOT_ALLOWED:
                        notifyTransactionFailure(card.getCardId(),
                            1114, transactionData, listener);

                        break;
                    case UNSUPPORTED_TRANSIT:
                        notifyTransactionFailure(card.getCardId(),
                            1115, transactionData, listener);

                        break;
                    case INSUFFICIENT_POI_AUTHENTICATION:
                        notifyTransactionFailure(card.getCardId(),
                            1116, transactionData, listener);

                        break;
                    default:
                        break;
                }

                break;
            // Outcomes with no case here fail with 1105, the same code used when the outcome is
            // missing.
            default:
                handleTransactionFailure(card.getCardId(),
                    1105, "Transaction outcome is undefined.", transactionData, listener);

                break;
        }
    }

    @Override
    public void onPaymentStarted(final String cardId) {
        // Started events carry only the card id, with no transaction data or error fields.
        notifyTransactionStarted(cardId, ListenerRegistry.getInstance().getTransactionListener(cardId));
    }

    @Override
    public void onPaymentIncident(final CvmModelProvider card, final Exception incident) {
        // Unlike onPaymentCompleted, a null card here does not finish the payment session.
        if (card == null) {
            SdkLogger.logWithErrorCode(TAG, 501,
                "Card is null receiving onContactlessPaymentIncident() callback.");

            return;
        }

        // Incidents are only logged; no listener call or broadcast follows.
        SdkLogger.logThrowableWithMessage(TAG, incident, "onContactlessPaymentIncident(cardId = %s)",
            card.getCardId());
    }

    @Override
    public synchronized void onPaymentAborted(final CvmModelProvider card, final int errorCode, final Exception cause,
                                              final String reason) {
        if (card == null) {
            SdkLogger.logWithErrorCode(TAG, 501,
                "Card is null receiving onContactlessPaymentAborted() callback.");

            return;
        }

        SdkLogger.logWithCodeAndThrowable(TAG, errorCode, cause, "onContactlessPaymentAborted(cardId = %s)",
            card.getCardId());

        // The abort is left unrecorded only when all three conditions hold: code 1104, a non-null
        // cause, and the message TERMINAL_INACTIVITY_TIMEOUT. For example, 1104 with a null cause
        // is still recorded.
        if (1104 != errorCode || cause == null || !"TERMINAL_INACTIVITY_TIMEOUT".equals(cause.getMessage())) {
            // Aborts caused by terminal inactivity timeout are not recorded.
            if (outcomeReporter != null) {
                outcomeReporter.recordAbort();
            }
        }

        final MeaContactlessTransactionListener listener =
            ListenerRegistry.getInstance().getTransactionListener(card.getCardId());

        // Abort data carries only the reason text, not the card or transaction details.
        final TransactionDetails transactionData =
            new TransactionDetails(reason);

        // A null cause gives an empty message, so the ApiError and the broadcast extra get no null
        // from this path.
        final String errorMessage = (cause != null) ? cause.getMessage() : "";

        // Aborts pass on the caller's error code as is, while completed outcomes map to fixed
        // codes.
        handleTransactionFailure(card.getCardId(), errorCode, errorMessage, transactionData, listener);
    }

    private void notifyTransactionStarted(final String cardId, final MeaContactlessTransactionListener listener) {
        if (listener != null) {
            // The runnable runs later on the main thread, and findCard is called only when it
            // runs.
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onContactlessPaymentStarted(MeaTokenPlatform.findCard(cardId));
                }
            });
        }

        // The broadcast is sent whether or not a listener exists.
        broadcastTransactionStarted(cardId);
    }

    private void notifyAuthenticationRequired(final String cardId, final MeaContactlessTransactionData transactionData,
                                              final MeaContactlessTransactionListener listener) {
        if (listener != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onAuthenticationRequired(MeaTokenPlatform.findCard(cardId), transactionData);
                }
            });
        }

        broadcastAuthenticationRequired(cardId, transactionData);
    }

    private void notifyTransactionSubmitted(final String cardId, final MeaContactlessTransactionData transactionData,
                                            final MeaContactlessTransactionListener listener) {
        if (listener != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onContactlessPaymentSubmitted(MeaTokenPlatform.findCard(cardId), transactionData);
                }
            });
        }

        broadcastTransactionSubmitted(cardId, transactionData);
    }

    private void notifyTransactionFailure(final String cardId, final int errorCode,
                                          final MeaContactlessTransactionData transactionData,
                                          final MeaContactlessTransactionListener listener) {
        // Failures from outcome mapping carry an empty message, so only the code tells them apart.
        handleTransactionFailure(cardId, errorCode, "", transactionData, listener);
    }

    private void handleTransactionFailure(final String cardId, final int errorCode, final String errorMessage,
                                          final MeaContactlessTransactionData transactionData,
                                          final MeaContactlessTransactionListener listener) {
        // The code's name is used only for the log; the listener and the broadcast get the numeric
        // code.
        SdkLogger.logWithErrorCode(TAG, errorCode,
            "handleTransactionFailure(cardId = %s, errorCode = %s)", cardId, MeaErrorCode.getName(errorCode));

        if (listener != null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The ApiError is built inside the runnable on the main thread and tagged with
                    // the card id.
                    listener.onContactlessPaymentFailure(MeaTokenPlatform.findCard(cardId),
                        new ApiError(errorCode, errorMessage).withCardId(cardId), transactionData);
                }
            });
        }

        broadcastTransactionFailure(cardId, errorCode, errorMessage, transactionData);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void setWalletAdviceManager(final CvmAssessor walletAdviceManager) {
        this.walletAdviceManager = walletAdviceManager;
    }

    // Broadcast methods

    private void broadcastTransactionStarted(final String cardId) {
        sendTransactionBroadcast(context, "com.sybetra.mtp.intent.ON_TRANSACTION_STARTED_MESSAGE", cardId, -1, null, null);
    }

    private void broadcastAuthenticationRequired(final String cardId,
                                                 final MeaContactlessTransactionData transactionData) {
        sendTransactionBroadcast(context, "com.sybetra.mtp.intent.ON_AUTHENTICATION_REQUIRED_MESSAGE", cardId, -1, null, transactionData);
    }

    private void broadcastTransactionSubmitted(final String cardId,
                                               final MeaContactlessTransactionData transactionData) {
        sendTransactionBroadcast(context, "com.sybetra.mtp.intent.ON_TRANSACTION_SUBMITTED_MESSAGE", cardId, -1, null, transactionData);
    }

    private void broadcastTransactionFailure(final String cardId, final int errorCode, final String errorMessage,
                                             final MeaContactlessTransactionData transactionData) {
        MeaErrorCode.getName(errorCode);

        sendTransactionBroadcast(context, "com.sybetra.mtp.intent.ON_TRANSACTION_FAILURE_MESSAGE",
            cardId, errorCode, errorMessage, transactionData);
    }

    private void sendTransactionBroadcast(final Context context, final String action, final String cardId,
                                          final int errorCode, final String errorMessage,
                                          final MeaContactlessTransactionData transactionData) {
        // Without a context nothing can be broadcast, so the event is logged and dropped; any
        // listener call already posted still runs.
        if (context == null) {
            SdkLogger.logWithErrorCode(TAG, 501, "Transaction broadcast was not sent because context is null.");

            return;
        }

        final Intent intent = new Intent();
        intent.setAction(action);

        // Error extras are added only when MeaErrorCode.isErrorCode accepts the code; the started,
        // authentication and submitted broadcasts pass -1 here.
        if (MeaErrorCode.isErrorCode(errorCode)) {
            intent.putExtra("error_code", errorCode);
            intent.putExtra("error_message", errorMessage);
        }

        intent.putExtra("card_id", cardId);

        if (transactionData != null) {
            // Started broadcasts pass no transaction data, so their intents lack this extra.
            intent.putExtra("contactless_transaction_data", transactionData);
        }

        // LocalBroadcastManager delivers only within the app's process, to receivers registered
        // for this action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
