/*
 * Sets up and exposes a token-payment wallet on Android by holding its shared components in static
 * fields. doInitialize builds them in dependency order: configuration and checks, native library
 * and preferences, Gson, the local data store, CVM setup, the service objects, and then scheduled
 * replenish, sync and push-token work. Instances are created only after a successful
 * initialization. Each instance method runs RequestValidator checks and then delegates to those
 * statics, reporting failures through listener callbacks or checked exceptions. Because the state
 * is static, initialization must finish before any instance method runs; clearState drops the
 * components after a failed start or on shutdown.
 */
package com.sybetra.mtp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The static Context that the lint suppression covers is always taken from getApplicationContext
 * in doInitialize, so it is application-scoped rather than tied to an activity.
 */
@SuppressLint("StaticFieldLeak")
class WalletFacade implements PlatformCore {

    /**
     * Passed to every LogWriter call in this class and returned by getTag.
     */
    private static final String logTag = "y6";

    /**
     * appContext, cvmConfig and gson are assigned at the start of doInitialize; clearState does
     * not touch them, so they keep their last values after a reset.
     */
    private static Context appContext;
    private static CardInfo cvmConfig;
    private static Gson gson;

    /**
     * These component fields are null until doInitialize reaches their constructors and are set
     * back to null by clearState; instance methods dereference them without null checks.
     */
    private static WalletManager components;
    private static LocalDataStore lde;
    private static TransactionLimitManager cryptoKeys;
    private static KeyStore2 tokenStore;
    private static CardService cardService;
    private static DigitizationFacade transactionService;
    private static CardReplenishmentQueue replenishService;

    /**
     * Only initializeOrThrow and initializeAsync call this, and both do so only after doInitialize
     * returns a Result without an error.
     */
    private WalletFacade() {
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Public entry used by the async initialization failure path and by shutdown to drop all
     * components.
     */
    public static void reset() {
        clearState();
    }

    public static DigitizationFacade getTransactionService() {
        return transactionService;
    }

    public static LocalDataStore getLde() {
        return lde;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Resetting the native crypto singleton makes the next doInitialize get a new instance from
     * CryptoServiceNativeImpl.getInstance instead of reusing the old one.
     */
    private static void clearState() {
        transactionService = null;
        cardService = null;
        tokenStore = null;
        components = null;
        lde = null;
        cryptoKeys = null;
        replenishService = null;

        CryptoServiceNativeImpl.resetInstance();
    }

    /**
     * Called near the end of doInitialize, after lde and replenishService are assigned. It queues
     * every card whose state is ACTIVE. A null or empty record list returns early, and a
     * StorageException is caught so that initialization still succeeds.
     */
    private static void replenishActiveTokens() {
        try {
            List<CardRecord> result = lde.getCardRecords(false);
            if (result == null || result.size() <= 0) {
                return;
            }
            for (CardRecord aResult: result) {
                if (MeaCardState.ACTIVE.equals(aResult.getState())) {
                    replenishService.queueCardsForReplenish(aResult.getCardId());
                }
            }
        } catch (StorageException e) {
            String.format("scheduleReplenishPaymentTokens() failed: %s", e.getMessage());
        }
    }

    /**
     * VERSION is only ever raised: a stored 431000 becomes 431176, while a stored 431200 stays as
     * it is. VERSION_NAME is rewritten whenever it is empty, missing or different from "4.3.11".
     */
    private static void storeVersionInfo() {
        int  versionCode = PreferenceStore.getInstance().getInt("VERSION");
        String versionName = PreferenceStore.getInstance().getString("VERSION_NAME");

        if (versionCode < 431176) {
            PreferenceStore.getInstance().putInt("VERSION", 431176);
        }

        if (TextUtils.isEmpty(versionName) || !versionName.equals("4.3.11")) {
            PreferenceStore.getInstance().putString("VERSION_NAME", "4.3.11");
        }
    }

    /**
     * The Authorizer comes from components, so this throws a NullPointerException if
     * initialization did not complete; PIN, authentication and payment methods all use it.
     */
    private Authorizer getCoreSession() {
        return components.getCardStore();
    }

    public TransactionLimitManager getCryptoKeys() {
        return cryptoKeys;
    }

    public boolean isTestMode() {
        return false;
    }

    /**
     * Returns false straight away when the config does not support CD CVM; otherwise the outcome
     * reporter decides, with a null argument.
     */
    public boolean canAuthenticate() {
        CvmHandlerBase coreManager = components.getOutcomeReporter();
        if (cvmConfig.isCdCvmSupported()) {
            return coreManager.evaluate(null);
        } else {
            return false;
        }
    }

    /**
     * Throws rather than returning false when the data store has not been created, so callers can
     * tell "not initialized" apart from "no PIN".
     */
    public boolean isPinSet() throws NotInitializedException {
        if (lde == null) {
            throw new NotInitializedException();
        }
        return lde.getPinState() == LdePinState.PIN_SET;
    }

    /**
     * Does nothing unless the configured CVM is device unlock; in that case it hands the
     * application context to DeviceUnlockHelper.
     */
    public void refreshDeviceStatus() {
        if (!cvmConfig.isDeviceUnlockCvm()) {
            return;
        }
        DeviceUnlockHelper.init(appContext);
    }

    /**
     * If the registration check fails, the method returns without further action. A null saved CD
     * CVM type is reported to the listener with code 501 instead of being passed to the session.
     */
    public void requestCardholderAuthentication() throws NotInitializedException {
        MeaAuthenticationListener listener = ListenerRegistry.getInstance().getAuthenticationListener();

        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }

        CdCvmType cvmType = cvmConfig.getCdCvmType();

        if (cvmType == null) {
            CallbackNotifier.notifyFailure(listener, new ApiError(501,"Failed to request cardholder authentication, saved CD CVM type is null"));
            return;
        }

        getCoreSession().requestAuthentication(cvmType);
    }

    public void syncTokens() throws NotInitializedException, NotRegisteredException,
            StorageException, MeaCardException {

        // A null listener is passed, so a failed registration check shows up here as a thrown
        // NotRegisteredException rather than as a callback.
        if (!RequestValidator.checkRegistered((MeaCoreListener) null)) {
            throw new NotRegisteredException();
        }

        getCardService().refreshTokens();
    }

    /**
     * A pending authentication is marked authenticated first and then resumed, so the resumed
     * request runs after the session is marked. With no pending request, device-unlock configs are
     * just marked, and any other config gets error 905.
     */
    public void authenticateDeviceUnlock() throws NotInitializedException {
        MeaAuthenticationListener listener = ListenerRegistry.getInstance().getAuthenticationListener();

        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }

        if (getCoreSession().hasPendingAuthentication()) {
            getCoreSession().markAuthenticated();
            getCoreSession().resumePendingRequest();

        } else if (cvmConfig.isDeviceUnlockCvm()) {
            getCoreSession().markAuthenticated();

        } else {
            handleWalletError("CDCVM type is not DeviceUnlock.", 905, listener);
        }
    }

    /**
     * Resets the outcome reporter that canAuthenticate queries.
     */
    public void clearCvmSession() {
        components.getOutcomeReporter().reset();
    }

    public boolean isPaymentAllowedWhenLocked() {
        return PreferenceStore.getInstance().getBoolean("ALLOW_PAYMENTS_WHEN_LOCKED");
    }

    /**
     * Reads through the static cardService, which is null before initialization and after reset.
     */
    public SigningOptions getCardSettings() {
        return cardService.getSettingsProvider().getSigningOptions();
    }

    /**
     * The active card model is wrapped in a new CardIdentifier2 that holds only its card id; the
     * result is null when no card is active.
     */
    public MeaCard getActiveCard() throws NotInitializedException, NotRegisteredException {
        if (!RequestValidator.checkRegistered((MeaCoreListener) null)) {
            throw new NotRegisteredException();
        }

        CvmModelProvider selectedCardId = getActiveCardStore().getActiveCardModel();

        return selectedCardId != null ? new CardIdentifier2(selectedCardId.getCardId()) : null;
    }

    public CvmPolicy getActiveCardStore() {
        return components.getSession();
    }

    /**
     * Returns the key store held by components, not the static tokenStore field. Both are the same
     * object only because doInitialize passes tokenStore into the WalletManager constructor.
     */
    public KeyStore2 getTokenStore() {
        return components.getKeyStore();
    }

    public List<MeaCard> getCards() throws NotInitializedException, NotRegisteredException, StorageException {
        if (!RequestValidator.checkRegistered((MeaCoreListener) null)) {
            throw new NotRegisteredException();
        }

        // The false flag is passed straight to listCards; its meaning lies in CardService.
        return cardService.listCards(false);
    }

    public CardReplenishmentQueue getReplenishService() {
        return replenishService;
    }

    /**
     * Throws when cvmConfig is null. After a reset it still returns the last config, because
     * clearState leaves cvmConfig set.
     */
    public CardInfo getCvmConfig() throws NotInitializedException {
        if (cvmConfig == null) {
            throw new NotInitializedException();
        }
        return cvmConfig;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    /**
     * Same pattern as getFallbackCard: the stored id is wrapped in a CardIdentifier2, or null is
     * returned when no id is stored.
     */
    public MeaCard getDefaultCard() throws NotInitializedException, NotRegisteredException {
        if (!RequestValidator.checkRegistered((MeaCoreListener) null)) {
            throw new NotRegisteredException();
        }

        String cardId = getActiveCardStore().getDefaultCardId();

        return cardId != null ? new CardIdentifier2(cardId) : null;
    }

    public MeaCard getFallbackCard() throws NotInitializedException, NotRegisteredException {
        if (!RequestValidator.checkRegistered((MeaCoreListener) null)) {
            throw new NotRegisteredException();
        }

        String cardId = getActiveCardStore().getFallbackCardId();

        return cardId != null ? new CardIdentifier2(cardId) : null;
    }

    public LocalDataStore getLdeManager() {
        return lde;
    }

    public CardService getCardService() {
        return cardService;
    }

    /**
     * The synchronous counterpart of initializeAsync. Generic checks run with a null listener, so
     * their error code becomes an InitializationFailedException. It neither takes the platform
     * lock nor registers the instance with MeaTokenPlatform; the caller keeps the returned object.
     */
    public static WalletFacade initializeOrThrow(Context context) throws InitializationFailedException {
        BroadcastSender.init(context);
        PreferenceStore.init(context);

        int setupStatus = RequestValidator.checkGeneric(null);
        if (MeaErrorCode.isErrorCode(setupStatus)) {
            throw new InitializationFailedException(setupStatus, "Generic checks failed.");
        }

        Result result = doInitialize(context);

        if (!result.hasError()) {
            return new WalletFacade();
        } else {
            // Clears any components built before the failing step, so a later attempt starts from
            // nulls.
            clearState();
            if (result.getError() == null) {
                // An error Result with no error object is still treated as a failure and reported
                // with code 501.
                throw new InitializationFailedException(501, "Error in initialization result is null.");
            } else {
                throw new InitializationFailedException(result.getError().getCode(), result.getError().getMessage());
            }
        }
    }

    public static boolean checkDeviceSupport(Context context) {
        return RequestValidator.checkSupport(context, null);
    }

    /**
     * BroadcastSender and PreferenceStore are set up before the generic checks, which here receive
     * the listener. When those checks report an error code the method returns without starting the
     * background task.
     */
    public static void initializeAsync(final Context context, final MeaListener listener) {
        BroadcastSender.init(context);
        PreferenceStore.init(context);

        if (MeaErrorCode.isErrorCode(RequestValidator.checkGeneric(listener))) {
            return;
        }

        new AsyncExecutor<Result>().execute(new BackgroundTask<Result>() {

            @Override
            public Result compute() {
                try {
                    // The lock serializes initialization with shutdown and with other
                    // initializeAsync calls. The finally block releases it even if initialization
                    // throws.
                    MeaTokenPlatform.acquireLock();
                    try {
                        // If a facade is already registered, an empty success is returned without
                        // initializing again. A NotInitializedException from getWalletFacade means
                        // none is registered, so execution falls through to initialization.
                        if (MeaTokenPlatform.getWalletFacade() != null) {
                            getTag();
                            return new Result();
                        }
                    } catch(NotInitializedException e) {
                        getTag();
                    }
                    Result result = initializeWithResult(context);
                    if (result.hasError() == false) {
                        // The facade is registered only on success, so a failed attempt leaves
                        // getWalletFacade reporting "not initialized".
                        MeaTokenPlatform.setWalletFacade(new WalletFacade());
                    }
                    return result;

                } finally {
                    MeaTokenPlatform.releaseLock();
                }
            }

            @Override
            public void onComplete(Result result) {
                // A null listener is tolerated on success. On failure, reset runs before the
                // listener is notified, so the callback sees cleared components.
                if (result.hasError() == false) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    // cleanup, if something went wrong
                    reset();
                    CallbackNotifier.notifyFailure((MeaCoreListener) listener, result.getError());
                }
            }
        });
    }

    /**
     * Public wrapper that lets callers get the Result without the exception or listener handling
     * of the other two entry points.
     */
    public static Result initializeWithResult(Context context) {
        return doInitialize(context);
    }

    /**
     * Synchronized on the class so that two initializations cannot interleave their writes to the
     * static fields. Any exception type named in the catch, including RuntimeException, comes back
     * as an error Result instead of propagating.
     */
    private synchronized static Result doInitialize(Context context) {
        try {
            appContext = context.getApplicationContext();
            cvmConfig = CardInfoFactory.create(context);

            // A setup check failure returns early. appContext and cvmConfig are already assigned
            // at that point and stay assigned.
            int setupStatus = RequestValidator.checkSetup(context, cvmConfig);
            if (MeaErrorCode.isErrorCode(setupStatus)) {
                return new Result().withError(new ApiError(setupStatus));
            }
            PlatformLibrary millProperties = PlatformLibrary.getInstance().init(appContext);

            // PreferenceStore is set up again here with the application context, because
            // initializeWithResult can reach doInitialize without the earlier init calls.
            PreferenceStore.init(appContext);
            DebugOptions.load(appContext, millProperties);
            DebugOptions.configureLogging(PreferenceStore.getInstance());
            // create global gson instance here
            WalletFacade.gson = JsonUtils.createGson();

            // init LDE manager
            lde = LdeFactory.create(appContext, WalletFacade.gson);
            // Debug settings are applied to the data store only when DebugOptions reports that
            // debugging is enabled, after both have been loaded.
            if (DebugOptions.isEnabled()) {
                DebugOptions.apply(appContext, lde, millProperties);
            }

            storeVersionInfo();
            // CVM setup is told whether the data store was already initialized. A failed setup
            // returns its error before any service object is built.
            CardInfo.Result cvmInitResult = cvmConfig.initialize(lde.isInitialized());
            // check if CVM initialization was successful
            if (!cvmInitResult.isSuccess()) {
                return new Result().withError(cvmInitResult.getError());
            }

            replenishService = new CardReplenishmentQueue(appContext, cvmConfig, lde);
            cryptoKeys = new TransactionLimitManager(lde);
            tokenStore = new KeyStore2(lde);

            // The same native singleton is fetched three times, once for each interface that the
            // services need: the transaction crypto, the command context and the connection
            // config.
            TransactionCrypto cryptoProvider = CryptoServiceNativeImpl.getInstance(appContext);

            CommandContext commandContext = CryptoServiceNativeImpl.getInstance(appContext);
            ConnectionConfig connectionConfig = CryptoServiceNativeImpl.getInstance(appContext);

            // tokenStore and cryptoKeys are created above and shared here, so getTokenStore and
            // the static tokenStore field refer to the same key store.
            components = new WalletManager(cvmConfig, lde, cryptoProvider, commandContext,
                    connectionConfig, tokenStore, cryptoKeys);

            transactionService = new DigitizationFacade(
                    lde,
                    connectionConfig,
                    gson,
                    replenishService
            );

            // Must come after components and transactionService, because CardService takes the
            // wallet service from components and also takes the digitization facade.
            cardService = new CardService(
                    lde,
                    components.getWalletService(),
                    tokenStore,
                    transactionService,
                    context
            );

            // Replenishment runs only once replenishService and lde are set; its storage errors
            // are swallowed inside the method.
            replenishActiveTokens();

            // A background sync is scheduled only when cardService reports that one is needed;
            // initialization does not wait for it.
            if (cardService.needsSync()) {
                CardStore.scheduleSync(context);
            }

            syncPushToken(context);

            return new Result();

        } catch (InvalidInputException
                | IOException
                | ApiException2
                | MeaCryptoException
                | RuntimeException
                | StorageException e) {
            return new Result().withError(ErrorMapper.toMeaError(e));
        }
    }

    /**
     * An update is scheduled only when a provided token exists, is non-empty and differs from the
     * last successfully sent one. For example, "abc" against "abc" does nothing, while "abc"
     * against a missing value schedules an update.
     */
    private static void syncPushToken(Context context) {
        if (PreferenceStore.getInstance().contains("LAST_PROVIDED_PUSH_SERVICE_TOKEN")) {
            String lastProvidedToken = PreferenceStore.getInstance().getString("LAST_PROVIDED_PUSH_SERVICE_TOKEN");
            String lastSuccessfullyUpdatedToken = PreferenceStore.getInstance().getString("LAST_SUCCESSFULLY_UPDATED_PUSH_SERVICE_TOKEN");

            if (!TextUtils.isEmpty(lastProvidedToken) && !lastProvidedToken.equals(lastSuccessfullyUpdatedToken)) {
                CardStore.schedulePushTokenUpdate(context);
            }
        }
    }

    // --------------------------- INITIALIZE ENDS ------------------------------------------------

    public static void reportWalletError(String message, int errorCode, MeaCoreListener listener) {
        // Public entry to handleWalletError; the anonymous listener in initializeDigitization
        // calls it from a static context.
        handleWalletError(message, errorCode, listener);
    }

    /**
     * The listener, registration, context and permission checks run in this order, and each one
     * returns on failure.
     */
    public void initializeDigitization(final Context context, final MeaInitializeDigitizationParameters parameters, final MeaInitializeDigitizationListener listener) throws NotInitializedException {
        if (!RequestValidator.checkListener(listener)) {
            return;
        }
        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }
        if (!RequestValidator.checkContext(context, listener)) {
            return;
        }
        if (!RequestValidator.checkPermissions(context, listener)) {
            return;
        }
        // For Visa, exchange device keys first when none are stored
        if (parameters != null && parameters.getPaymentNetwork() == PaymentNetwork.VISA) {
            StorageSession session = null;
            try {
                // A failure to load the session is logged and reported to the listener, and
                // digitization is not attempted.
                session = getLde().getSessionStore().loadSession();
            } catch (StorageException e) {
                LogWriter.logException(logTag, e);
                CallbackNotifier.notifyFailure(listener, ErrorMapper.toMeaError(e));
                return;
            }
            // A missing session and an empty device-key collection are handled the same way.
            if (session == null || session.getDeviceKeys().isEmpty()) {
                // Called with a null card id and a null application id. Digitization starts only
                // from onSuccess, so if the exchange fails the listener gets that error instead.
                transactionService.changeCardCvm(null, DeviceUtils.getCardAuthParams(appContext), cvmConfig.getCdCvmType(), null, new MeaListener() {

                    @Override
                    public void onSuccess() {
                        getTag();
                        getTransactionService().initializeDigitization(parameters, listener);
                    }

                    @Override
                    public void onFailure(MeaError error) {
                        // Keeps the original error code and adds a fixed prefix to the message.
                        reportWalletError("Visa device key exchange failed. " + error.getMessage(), error.getCode(), listener);
                    }
                });
            } else {
                transactionService.initializeDigitization(parameters, listener);
            }
        } else {
            transactionService.initializeDigitization(parameters, listener);
        }
    }

    /**
     * Unlike syncTokens, a failed registration check here is reported through the listener rather
     * than thrown.
     */
    public void syncCards(MeaListener listener) throws NotInitializedException {
        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }
        cardService.sync(listener);
    }

    public void requestProvisioning(Context context, String cardId, String applicationId, MeaListener listener) throws NotInitializedException {
        if (!RequestValidator.checkListener(listener)) {
            return;
        }

        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }

        if (!RequestValidator.checkContext(context, listener)) {
            return;
        }
        // Card auth params come from the passed context, and the CVM type comes from the saved
        // config.
        transactionService.changeCardCvm(cardId, DeviceUtils.getCardAuthParams(context), cvmConfig.getCdCvmType(), applicationId, listener);
    }

    public void completeDigitization(Context context, String code, String digitization, long tacAcceptedTimestamp, String cardInfoEncrypted, MeaCompleteDigitizationListener listener) throws NotInitializedException {
        if (!RequestValidator.checkListener(listener)) {
            return;
        }
        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }
        if (!RequestValidator.checkContext(context, listener)) {
            return;
        }
        if (!RequestValidator.checkPermissions(context, listener)) {
            return;
        }

        // The long timestamp is converted to an ISO 8601 string, and the converted string is what
        // gets validated; an invalid result is reported with code 505.
        String timeIso8601 = TimeUtils.toIso8601(tacAcceptedTimestamp);

        if (!TimeUtils.isValidIso8601(timeIso8601)) {
            CallbackNotifier.notifyFailure(listener, new ApiError(505, "Passed 'tacAcceptedTimestamp' parameter is not valid!"));
            return;
        }
        transactionService.completeDigitization(code, digitization, timeIso8601, cardInfoEncrypted, listener);
    }

    public MeaTransactionMessage getTransactionMessage(String transactionId) {
        // Delegates parsing to the transaction service, which is null before initialization.
        return transactionService.parseTransactionMessage(transactionId);
    }

    public MeaCard getCardById(String cardId) throws NotInitializedException, NotRegisteredException, InvalidInputException {
        // Input is validated before registration, so an empty id is reported as
        // InvalidInputException even when the wallet is not registered.
        if (TextUtils.isEmpty(cardId)) {
            throw new InvalidInputException("Card ID is null or empty.");
        }
        if (!RequestValidator.checkRegistered((MeaCoreListener) null)) {
            throw new NotRegisteredException(cardId);
        }
        return cardService.getCard(cardId);
    }

    /**
     * Synchronized per instance, so payments on the same facade run one at a time. isLdeReady
     * throws NotInitializedException when the data store is null; when it exists but is not
     * initialized, the listener gets error 504 before any other check runs.
     */
    public synchronized void makePayment(Context context, String transactionToken, String tokenInfo, MeaListener listener) throws NotInitializedException {
        if (!isLdeReady()) {
            CallbackNotifier.notifyFailure((MeaCoreListener) listener, (MeaError) new ApiError(504));
            return;
        }
        if (!RequestValidator.checkListener(listener)) {
            return;
        }
        if (!RequestValidator.checkContext(context, listener)) {
            return;
        }
        if (!RequestValidator.checkPermissions(context, listener)) {
            return;
        }

        // selectCvmMethod receives the listener, and a null result stops the payment without
        // registering a transaction.
        final CdCvmType cvmMethod = getCoreSession().selectCvmMethod(listener);
        if (cvmMethod == null) {
            return;
        }
        CardAuthParams cardAuthParams = DeviceUtils.getCardAuthParams(context);

        transactionService.register(transactionToken, cardAuthParams, tokenInfo, cvmMethod, listener);
    }

    public void getTransactionHistory(final String transactionToken, final MeaGetCardTransactionHistoryListener listener) throws NotInitializedException {
        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }
        // Only the registration check applies here; no context or listener check runs.
        transactionService.getTransactionHistory(transactionToken, listener);
    }

    public void requestCardAction(Context context, final String transactionToken, final String action, final MeaListener listener) throws NotInitializedException {
        if (!RequestValidator.checkListener(listener)) {
            return;
        }
        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }
        if (!RequestValidator.checkContext(context, listener)) {
            return;
        }
        // Starts extra authentication for the token with the given action; completeAuthentication
        // below finishes it.
        transactionService.startAdditionalAuthentication(transactionToken, action, listener);
    }

    public void completeAuthentication(Context context, final String transactionToken, final String action, final MeaCompleteAuthenticationListener listener) throws NotInitializedException {
        if (!RequestValidator.checkListener(listener)) {
            return;
        }
        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }
        if (!RequestValidator.checkContext(context, listener)) {
            return;
        }
        transactionService.completeAuthentication(transactionToken, action, listener);
    }

    public MeaCard getCardByEligibilityReceipt(String eligibilityReceipt) throws NotInitializedException, NotRegisteredException, InvalidInputException {
        // An empty receipt is rejected before the registration check; a failed registration
        // carries the receipt in its NotRegisteredException.
        if (eligibilityReceipt.isEmpty()) {
            throw new InvalidInputException("EligibilityReceipt is empty.");
        }
        if (!RequestValidator.checkRegistered((MeaCoreListener) null)) {
            throw new NotRegisteredException(null, eligibilityReceipt);
        }
        return cardService.getCardByEligibilityReceipt(eligibilityReceipt);
    }

    public void getCardAsset(Context context, String transactionToken, final MeaGetAssetListener listener) throws NotInitializedException {
        if (!RequestValidator.checkListener(listener)) {
            return;
        }
        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }
        if (!RequestValidator.checkContext(context, listener)) {
            return;
        }
        // Asset lookup is done by the transaction service for the given token, after the listener,
        // registration and context checks.
        transactionService.getAsset(transactionToken, listener);
    }

    public static void unregisterTransactionReceiver(Context context, MeaTransactionReceiver meaOnTransactionReceiver) {
        // Undoes registerTransactionReceiver; the same context's LocalBroadcastManager instance
        // must be used.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(meaOnTransactionReceiver);
    }

    public static void unregisterPinRequestReceiver(Context context, MeaPinRequestReceiver meaOnPinReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(meaOnPinReceiver);
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public int getPendingCount() {
        // Returns zero whatever the wallet state.
        return 0;
    }

    public int getRetryCount() {
        return 0;
    }

    /**
     * Work runs on a background thread under the platform lock. Scheduled jobs are cancelled and
     * the data store is closed before the native library is released. Preferences are set up with
     * the saved context and then fully cleared. Reset runs last, because the earlier steps still
     * read lde and appContext.
     */
    public void shutdown(final MeaListener listener) {
        new AsyncExecutor<Result>().execute(new BackgroundTask<Result>() {

            @Override
            public Result compute() {
                getTag();

                try {
                    MeaTokenPlatform.acquireLock();

                    // Uses the static context saved at initialization, not a caller-supplied one.
                    CardStore.cancelAll(WalletFacade.getContext());
                    getLde().close();
                    PlatformLibrary.getInstance().release("mtp_native");

                    PreferenceStore.init(WalletFacade.getContext());
                    PreferenceStore.getInstance().clear();

                    // clear state
                    reset();

                    return new Result();

                } finally {
                    MeaTokenPlatform.releaseLock();
                }
            }

            @Override
            public void onComplete(Result result) {
                getTag();

                // The result is always an empty success here; an exception thrown in
                // compute never reaches this callback.
                new CallbackNotifier().notifyResult(result, listener);
            }
        });
    }

    public static String getDefaultCvmType() {
        return "ALWAYS_CDCVM";
    }

    public static boolean isDebuggable() {
        return false;
    }

    /**
     * Matches the value that storeVersionInfo writes to the VERSION preference.
     */
    public static int getVersionCode() {
        return 431176;
    }

    public static String getBuildId() {
        return "mtp-examplebank-hms-prod-4.3.11-431176";
    }

    public static String getBuildType() {
        return "release";
    }

    /**
     * Logs the error code with the message and then notifies the listener with an ApiError built
     * from both.
     */
    private static void handleWalletError(String message, int errorCode, MeaCoreListener listener) {

        LogWriter.logError(logTag, errorCode, "handleWalletError(message = %s)", message);
        CallbackNotifier.notifyFailure(listener, new ApiError(errorCode, message));
    }

    /**
     * TaskPin receives the shared components and the callback; execute starts it, and the callback
     * receives the outcome from TaskPin.
     */
    public void executePinTask(TaskPin.Callback callback) {
        callback.toString();
        new TaskPin(components, callback).execute();
    }

    /**
     * The listener is stored in the registry before a sync starts. That sync receives a null
     * listener, so its result is not delivered to this caller directly.
     */
    public void registerListener(MeaListener listener) throws NotInitializedException {
        if (!RequestValidator.checkRegistered(listener)) {
            return;
        }
        if (!RequestValidator.checkContext(appContext, listener)) {
            return;
        }
        ListenerRegistry.getInstance().setListener(listener);

        cardService.sync((MeaListener) null);
    }

    /**
     * Returns silently on a null activity, a device without payment category support, or a missing
     * HCE service name. Otherwise it asks the system to make that service the default payment app,
     * and the user's answer arrives in onActivityResult with requestCode.
     */
    public static void requestDefaultPaymentApp(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }

        if (!DeviceUtils.supportsPaymentCategory(activity)) {
            return;
        }

        String serviceName = MeaTokenPlatform.HCE_SERVICE;
        if (serviceName == null) {
            return;
        }

        Intent intent = new Intent("android.nfc.cardemulation.action.ACTION_CHANGE_DEFAULT");
        intent.putExtra("category", "payment");
        intent.putExtra("component", new ComponentName(activity.getApplicationContext(), serviceName));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Throws when the data store was never created; otherwise returns the store's own initialized
     * flag.
     */
    public static boolean isLdeReady() throws NotInitializedException {
        if (lde == null) {
            throw new NotInitializedException();
        }

        return lde.isInitialized();
    }

    /**
     * Checks run in this order: empty PIN gives 505, a CVM type other than wallet PIN gives 905,
     * and no PIN set yet gives 911. A NotInitializedException from isPinSet becomes error 101, and
     * a null listener is tolerated on success.
     */
    public void setWalletPin(String pin, SybeTraPinAuthenticationListener listener) {
        if (TextUtils.isEmpty(pin)) {
            handleWalletError("Empty PIN.", 505, listener);
            return;
        }
        if (!CdCvmType.MOBILE_PIN_WALLET.equals(cvmConfig.getCdCvmType())) {
            handleWalletError("CVM type is not Wallet PIN.", 905, listener);
            return;
        }
        try {
            if (!isPinSet()) {
                CallbackNotifier.notifyFailure(listener, new ApiError(911));
                return;
            }
            getCoreSession().setWalletPin(pin);
            if (listener != null) {
                listener.onPinSet();
            }
        } catch (NotInitializedException e) {
            CallbackNotifier.notifyFailure(listener, new ApiError(101));
        } catch (MeaCryptoException e) {
            CallbackNotifier.notifyFailure(listener, ErrorMapper.toMeaError(e));
        }
    }

    /**
     * Mirrors setWalletPin, but checks the card's own PIN state (1012 when not set) and stores the
     * PIN against the card id. A MeaCheckedException passes its own MeaError through to the
     * listener.
     */
    public void setCardPin(final MeaCard card, final String pin, final MeaCardPinAuthenticationListener listener) {
        if (TextUtils.isEmpty(pin)) {
            handleWalletError("Empty PIN.", 505, listener);
            return;
        }
        if (!CdCvmType.MOBILE_PIN_CARD.equals(cvmConfig.getCdCvmType())) {
            handleWalletError("CVM type is not Card PIN.", 905, listener);
            return;
        }
        try {
            if (!card.isPinSet()) {
                CallbackNotifier.notifyFailure(listener, new ApiError(1012));
                return;
            }
            getCoreSession().setCardPin(pin, card.getId());

            if (listener != null) {
                listener.onPinSet(card);
            }
        } catch (MeaCheckedException e) {
            CallbackNotifier.notifyFailure(listener, e.getMeaError());
        } catch (MeaCryptoException e) {
            CallbackNotifier.notifyFailure(listener, ErrorMapper.toMeaError(e));
        }
    }

    /**
     * The fragment manager must be non-null even on API 28 and above, where the biometric prompt
     * uses only the application context. Older versions show the fingerprint dialog through the
     * fragment manager.
     */
    public void authenticateBiometric(FragmentManager fragmentManager, MeaListener listener) {
        if (fragmentManager == null) {
            handleWalletError("Empty fragment manager.", 505, listener);
            return;
        }
        if (!cvmConfig.isBiometricCvm()) {
            handleWalletError("CDCVM type is not Biometric.", 905, listener);
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            getCoreSession().showBiometricPrompt(appContext, listener);
        } else {
            getCoreSession().showFingerprintDialog(fragmentManager, listener);
        }
    }

    /**
     * The instance ID is read from the LDE on the background thread. A null listener is rejected
     * here, and onComplete checks again anyway.
     */
    public void getPaymentAppInstanceId(final MeaGetPaymentAppInstanceIdListener listener) {
        if (!RequestValidator.checkListener(listener)) {
            return;
        }

        new AsyncExecutor<Result<String>>().execute(new BackgroundTask<Result<String>>() {

            @Override
            public Result<String> compute() {
                try {
                    // getDeviceId throws StorageException when the store is null, for example
                    // after shutdown; the exception is mapped into an error result instead of
                    // escaping the background thread.
                    return new Result<String>().withValue(getDeviceId(getLde()));
                } catch (StorageException e) {
                    return new Result<String>().withError(ErrorMapper.toMeaError(e));
                }
            }

            @Override
            public void onComplete(Result<String> result) {
                // For a non-null listener, the result is delivered here after the background read
                // finishes.
                if (listener == null) {
                    return; // no listener to notify
                }
                if (result.hasError()) {
                    CallbackNotifier.notifyFailure(listener, result.getError());
                } else {
                    String deviceKey = result.getValue();
                    listener.onSuccess(deviceKey);
                }
            }
        });
    }

    public static void openNfcSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        // Opens the system NFC settings screen; a null activity is ignored.
        activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
    }

    /**
     * Static so that callers can pass any store; a null store is reported as StorageException
     * rather than returning null.
     */
    public static String getDeviceId(LocalDataStore lde) throws StorageException {
        if (lde != null) {
            return lde.getInstanceId();
        }
        throw new StorageException("LDE is not initialized.");
    }

    public void setPaymentsWhenLocked(boolean enabled) {
        // Read back by isPaymentAllowedWhenLocked under the same key.
        PreferenceStore.getInstance().putBoolean("ALLOW_PAYMENTS_WHEN_LOCKED", enabled);
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent within this app's
     * process reach the receiver; unregisterTransactionReceiver undoes it.
     */
    public static void registerTransactionReceiver(Context context, MeaTransactionReceiver meaOnTransactionReceiver) {
        final IntentFilter refreshBdk = new IntentFilter();
        refreshBdk.addAction("com.sybetra.mtp.intent.ON_TRANSACTION_STARTED_MESSAGE");
        refreshBdk.addAction("com.sybetra.mtp.intent.ON_TRANSACTION_SUBMITTED_MESSAGE");
        refreshBdk.addAction("com.sybetra.mtp.intent.ON_TRANSACTION_FAILURE_MESSAGE");
        refreshBdk.addAction("com.sybetra.mtp.intent.ON_AUTHENTICATION_REQUIRED_MESSAGE");
        LocalBroadcastManager.getInstance(context).registerReceiver(meaOnTransactionReceiver, refreshBdk);
    }

    public static void registerPinRequestReceiver(Context context, MeaPinRequestReceiver meaPinRequestReceiver) {
        final IntentFilter refreshBdk = new IntentFilter();
        refreshBdk.addAction("com.sybetra.mtp.intent.ON_WALLET_PIN_RESET_REQUEST");
        refreshBdk.addAction("com.sybetra.mtp.intent.ON_CARD_PIN_RESET_REQUEST");
        // Covers the wallet PIN reset and card PIN reset actions; unregisterPinRequestReceiver
        // undoes it.
        LocalBroadcastManager.getInstance(context).registerReceiver(meaPinRequestReceiver, refreshBdk);
    }

    /**
     * Dispatches on the first key found, in the order mea_data, mea_token_status, mea_key_status,
     * so a message carrying several keys is handled only for the first. A map with none of these
     * keys does nothing.
     */
    public void processPushMessage2(Map<String, String> data) throws NotInitializedException, NotRegisteredException, StorageException, InvalidInputException, MeaCardException, WalletException {

        if (!RequestValidator.checkRegistered((MeaCoreListener) null)) {
            throw new NotRegisteredException();
        }

        if (data.containsKey("mea_data")) {
            CardIdentifier identifier = CardIdentifier.fromJson(data.get("mea_data"), gson);

            // A payload that does not parse is logged with code 501 and dropped.
            if (identifier == null) {
                LogWriter.logError(logTag, 501, "processPushMessage(): CmsDPushNotification is null.");
                return;
            }
            // A notification whose keyset does not match the data store is ignored without an
            // error.
            if (!DigitizationFacade.isMobileKeysetMatching(lde, identifier)) {
                return;
            }
            components.processNotification(identifier, gson);

        } else if (data.containsKey("mea_token_status")) {
            String json = data.get("mea_token_status");
            PushNotifyTokenUpdated pushNotifyTokenUpdated = transactionService.parsePushNotifyToken(json);

            if (pushNotifyTokenUpdated == null) {
                return;
            }
            pushNotifyTokenUpdated.toString();

            String cardId = pushNotifyTokenUpdated.getCardId();

            // The status is written to the key store before the card service records its detail
            // and extra, and both use the card id from the payload.
            tokenStore.updateTokenStatus(cardId, pushNotifyTokenUpdated.getTokenStatus(), components.getWalletService());
            cardService.updateTokenStatus(cardId, pushNotifyTokenUpdated.getStatusDetail(), pushNotifyTokenUpdated.getStatusExtra());

            // Only an ACTIVE status schedules a card update, passing false; the key-status branch
            // below passes true.
            if (pushNotifyTokenUpdated.getTokenStatus() == PushNotifyTokenUpdated.TokenStatus.ACTIVE) {
                CardStore.scheduleCardUpdate(appContext, cardId, false);
            }

        } else if (data.containsKey("mea_key_status")) {
            String data2 = data.get("mea_key_status");
            KeyStatusNotification keyStatusNotification = KeyStatusNotification.fromJson(data2, gson);
            if (keyStatusNotification == null) {
                return;
            }
            String cardId = keyStatusNotification.getCardId();
            // A key-status payload without a card id is dropped.
            if (TextUtils.isEmpty(cardId)) {
                return;
            }
            CardStore.scheduleCardUpdate(appContext, cardId, true);
        }
    }

    /** The platform's core object hands out the wallet components as its device manager. */
    @Override
    public WalletManager getDeviceManager() {
        // Null before initialization and after reset, because it returns the static components
        // field.
        return components;
    }
}
