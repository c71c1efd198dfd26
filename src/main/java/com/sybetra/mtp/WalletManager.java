/*
 * Wires up the wallet stack in its constructor and then serves as the access point to its parts.
 * It creates a SessionManager and initializes it with a CMSD HTTP connector and a
 * WalletServiceHolder that is still empty. It then builds and starts a WalletTransactionService
 * and only afterwards puts it in the holder, so the session manager can reach the service through
 * the holder only after start has run. The getters for the session, card store and outcome
 * reporter all go through that service, while processNotification decrypts a push with the stored
 * mobile keys and passes the session code and lifetime to the session manager.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class WalletManager {

    private final CommandContext deviceStore;

    private final ConnectionConfig connectionConfig;

    private final LocalDataStore cardRepository;

    private final KeyStore2 keyStore;

    private WalletServiceHolder walletServiceHolder;

    private WalletService walletService;

    private final SessionManager sessionManager;

    public WalletManager(final CardInfo cardInfo,
                         final LocalDataStore cardRepository,
                         final TransactionCrypto transactionCrypto,
                         final CommandContext deviceStore,
                         final ConnectionConfig connectionConfig,
                         final KeyStore2 keyStore,
                         final TransactionLimitManager transactionLimitManager)
        throws ApiException2 {
        this.cardRepository = cardRepository;
        this.deviceStore = deviceStore;
        this.connectionConfig = connectionConfig;
        this.keyStore = keyStore;

        this.sessionManager = new SessionManager();
        walletServiceHolder = new WalletServiceHolder();
        sessionManager.initialize(
            deviceStore,
            createCmsdConnector(),
            walletServiceHolder,
            new TransportAdapter(cardRepository),
            new DeviceFingerprintProvider(cardRepository, deviceStore),
            new DefaultRetryPolicy()
        );

        final TransactionContext2 transactionContext =
            new TransactionContext2(cardRepository, keyStore, cardInfo);

        final RetryCounter counter = new RetryCounter(5);

        walletService = new WalletTransactionService(
            cardInfo,
            cardRepository,
            deviceStore,
            transactionCrypto,
            sessionManager,
            transactionContext,
            new DefaultClock(),
            false,
            transactionLimitManager,
            counter
        );

        // The service is started before it is placed in the holder below.
        walletService.start();

        walletServiceHolder.setWalletService(walletService);
    }

    public WalletService getWalletService() {
        return walletService;
    }

    public CvmPolicy getSession() {
        // Each call asks the service for its current payment session rather than caching one.
        return walletService.getPaymentSession();
    }

    public KeyStore2 getKeyStore() {
        return this.keyStore;
    }

    public CvmHandlerBase getOutcomeReporter() {
        return walletService.getCardStore().getOutcomeReporter();
    }

    public LocalDataStore getCardRepository() {
        return cardRepository;
    }

    public Authorizer getCardStore() {
        return walletService.getCardStore();
    }

    public CommandContext getDeviceStore() {
        return deviceStore;
    }

    public void sendDeviceInfo(final DeviceInfo deviceInfo, final Gson gson) throws WalletException{
        sessionManager.sendDeviceInfo(deviceInfo, gson);
    }

    private HttpClient createCmsdConnector() {
        final List<String> endpoints = new ArrayList<>();
        // The endpoint list and the connection factory use the same base URL.
        endpoints.add("https://cmsd.example");

        final HttpConnectionFactory cmsdHttpConnectionFactory =
            new HttpConnectionFactory(
                connectionConfig,
                0,
                "https://cmsd.example");

        final JsonConverter converter = new JsonConverter();

        return new CmsdConnector(endpoints, cmsdHttpConnectionFactory, converter);
    }

    /**
     * The device's id: the payment app instance id the store keeps. A storage failure keeps its
     * code.
     */
    public String getDeviceId() throws MeaException {
        try {
            return cardRepository.getInstanceId();
        } catch (StorageException e) {
            throw new MeaException(e.getMessage(), e.getCode());
        }
    }

    /**
     * Decrypts a remote-management push with the mobile keys and starts the wallet server session
     * it carries.
     */
    public void processNotification(final CardIdentifier identifier, final Gson gson) throws StorageException, WalletException {
        // Read before decoding; a StorageException here reaches the caller unchanged.
        final MobileKeyset mobileKeys = cardRepository.getMobileKeys();
        // The decoder gets the base URL and the mobile keys read above; isKeySetValid accepts a
        // key set only when it, its id and its material are all non-null.
        final CommandScheduler keyProvider = new CommandScheduler() {
            @Override
            public String getBaseUrl() {
                return "https://cmsd.example";
            }

            @Override
            public MobileKeyset getMobileKeyset() {
                return mobileKeys;
            }

            @Override
            public boolean isKeySetValid(KeySet keySet) {
                return keySet != null && keySet.getKeysetId() != null && keySet.getMaterial() != null;
            }
        };
        try {
            SessionData session = new PushSessionDecoder(deviceStore, keyProvider).decryptSession(identifier, gson).getSessionData();
            // Converts the lifetime from seconds to milliseconds, so 300 seconds becomes 300000;
            // the long literal makes the product long.
            sessionManager.setSession(session.getSessionCode(), session.getValidForSeconds() * 1000L);
        } catch (ServiceException e) {
            // The ServiceException is rethrown as a WalletException carrying only its message,
            // with no cause attached.
            throw new WalletException(e.getMessage());
        }
    }
}
