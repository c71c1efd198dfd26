// Stand-in for the wallet SDK's missing internals: the wallet's transaction service: the payment session, the card store (authorizer) and what a payment is checked with.
package com.sybetra.mtp;

class WalletTransactionService implements WalletService {
    private final CardInfo cardInfo;
    private final LocalDataStore store;
    private final CommandContext commandContext;
    private final TransactionCrypto transactionCrypto;
    private final SessionManager sessionManager;
    private final TransactionContext2 transactionContext;
    private final DefaultClock clock;
    private final boolean testMode;
    private final TransactionContext limitManager;
    private final RetryCounter retryCounter;
    private CvmPolicy paymentSession;
    private Authorizer cardStore;

    WalletTransactionService(CardInfo cardInfo, LocalDataStore store, CommandContext commandContext,
                             TransactionCrypto transactionCrypto, SessionManager sessionManager,
                             TransactionContext2 transactionContext, DefaultClock clock, boolean testMode,
                             TransactionContext limitManager, RetryCounter retryCounter) {
        this.cardInfo = cardInfo;
        this.store = store;
        this.commandContext = commandContext;
        this.transactionCrypto = transactionCrypto;
        this.sessionManager = sessionManager;
        this.transactionContext = transactionContext;
        this.clock = clock;
        this.testMode = testMode;
        this.limitManager = limitManager;
        this.retryCounter = retryCounter;
    }

    /** Makes the payment session and the card store; a second start keeps them. */
    @Override
    public synchronized void start() {
        if (paymentSession == null) {
            paymentSession = new CvmPolicy();
            cardStore = new Authorizer(cardInfo.getContext());
            cardStore.setCardInfo(cardInfo);
        }
    }

    @Override
    public synchronized CvmPolicy getPaymentSession() {
        return paymentSession;
    }

    @Override
    public synchronized Authorizer getCardStore() {
        return cardStore;
    }
}
