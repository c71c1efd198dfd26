// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): the platform's entry point.
// It holds the cards that the run digitizes (card secret in, card out) in memory; NFC and the default
// payment app come from the device (NfcAdapter/CardEmulation); cardholder verification is the device unlock.
// Each card carries the payment application profile the engine answers a terminal's SELECT with (MeaHceService).
package com.sybetra.mtp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Process;

import com.sylatix.mchipengine.utils.MChipByteArray;

import dsrp.AidProfile;
import dsrp.AppProfiles;
import dsrp.ProfileFlags;
import dsrp.ProfileSet;
import payment.select.CardContext;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MeaTokenPlatform {
    static final String HCE_SERVICE = "com.sybetra.mtp.MeaHceService";
    /** The payment application (Mastercard, M/Chip) of every card; also in res/xml/mea_apdu_service.xml. */
    static final String PAYMENT_AID = "A0000000041010";
    private static final String PPSE_NAME = "325041592E5359532E4444463031";

    private static Context context;
    private static boolean initialized;
    private static boolean registered;
    private static String pushToken;
    private static String language;
    private static final Map<String, HeldCard> cards = new LinkedHashMap<>();
    private static final Map<String, String> pendingSecrets = new HashMap<>();
    private static String defaultCardId;
    private static HeldCard selectedCard;
    private static boolean cardholderVerified;
    private static MeaCardProvisionListener provisionListener;
    private static MeaDigitizedCardStateChangeListener stateChangeListener;
    private static MeaAuthenticationListener authenticationListener;
    private static BroadcastReceiver unlockReceiver;

    private MeaTokenPlatform() {
    }

    public static void initialize(Context appContext, MeaListener listener) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        initialized = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isRegistered() throws NotInitializedException {
        checkInitialized();
        return registered;
    }

    public static void register(String token, String lang, MeaListener listener) throws NotInitializedException {
        checkInitialized();
        pushToken = token;
        language = lang;
        registered = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void updateDeviceInfo(String token, String lang, MeaListener listener) throws NotInitializedException {
        checkInitialized();
        if (!registered) {
            listener.onFailure(new ApiError(102, "Token platform is not registered"));
            return;
        }
        pushToken = token;
        language = lang;
        listener.onSuccess();
    }

    public static boolean isMainProcess(Context ctx) {
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        return name == null || name.equals(ctx.getPackageName());
    }

    public static void registerTransactionReceiver(Context ctx, MeaTransactionReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MeaTransactionReceiver.ACTION_STARTED);
        filter.addAction(MeaTransactionReceiver.ACTION_SUBMITTED);
        filter.addAction(MeaTransactionReceiver.ACTION_AUTH_REQUIRED);
        filter.addAction(MeaTransactionReceiver.ACTION_FAILURE);
        register(ctx, receiver, filter);
    }

    /** Device unlock is the cardholder verification: an unlock while a card is selected verifies it. */
    public static void registerDeviceUnlockReceiver() throws NotInitializedException {
        checkInitialized();
        if (unlockReceiver != null) {
            return;
        }
        unlockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (selectedCard != null) {
                    cardholderVerified = true;
                }
            }
        };
        register(context, unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    public static List<MeaCard> getCards() throws NotInitializedException {
        checkInitialized();
        return new ArrayList<>(cards.values());
    }

    public static MeaCard getCardById(String cardId) throws NotInitializedException {
        checkInitialized();
        return cards.get(cardId);
    }

    /** The held cards (for the SDK's own card upkeep). */
    static List<MeaCard> heldCards() {
        return new ArrayList<>(cards.values());
    }

    /** The held card with the id, or null (for the SDK's own callbacks). */
    static MeaCard findCard(String cardId) {
        return cardId == null ? null : cards.get(cardId);
    }

    public static MeaCard getDefaultCardForContactlessPayments() throws NotInitializedException {
        checkInitialized();
        return defaultCardId == null ? null : cards.get(defaultCardId);
    }

    public static MeaCard getCardSelectedForContactlessPayment() throws NotInitializedException {
        checkInitialized();
        return selectedCard;
    }

    public static void setCardProvisionListener(MeaCardProvisionListener listener) {
        provisionListener = listener;
    }

    public static void setDigitizedCardStateChangeListener(MeaDigitizedCardStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public static void setAuthenticationListener(MeaAuthenticationListener listener) {
        authenticationListener = listener;
    }

    /** A card secret makes the card eligible; the receipt names the pending digitization. */
    public static void initializeDigitization(MeaInitializeDigitizationParameters parameters, MeaInitializeDigitizationListener listener) {
        if (!initialized || !registered) {
            listener.onFailure(new ApiError(102, "Token platform is not registered"));
            return;
        }
        String secret = parameters.getCardSecret();
        if (secret == null || secret.isEmpty()) {
            listener.onFailure(new ApiError(1013, "Card is not eligible for digitization"));
            return;
        }
        String receipt = "ER" + digest(parameters.getPushToken() + ":" + secret).substring(0, 24);
        pendingSecrets.put(receipt, secret);
        listener.onSuccess(new MeaEligibilityReceipt(receipt), null, false);
    }

    public static void completeDigitization(String eligibilityReceipt, String provisioningToken, long termsAcceptedAt,
                                            String authenticationCode, MeaCompleteDigitizationListener listener) {
        String secret = pendingSecrets.remove(eligibilityReceipt);
        if (secret == null) {
            listener.onFailure(new ApiError(605, "Unknown eligibility receipt"));
            return;
        }
        String suffix = secret.length() > 4 ? secret.substring(secret.length() - 4) : secret;
        HeldCard card = new HeldCard("MC" + digest(secret).substring(0, 16), new MeaTokenInfo(suffix));
        cards.put(card.id, card);
        // No separate provisioning here: the card is active once digitized, as the success callback expects.
        changeState(card, MeaCardState.ACTIVE);
        listener.onSuccess(card);
        if (provisionListener != null) {
            provisionListener.onCardProvisionCompleted(card);
        }
    }

    public static boolean isDefaultPaymentApplication(Context ctx) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(ctx);
        if (adapter == null) {
            return false;
        }
        return CardEmulation.getInstance(adapter)
                .isDefaultServiceForCategory(new ComponentName(ctx, HCE_SERVICE), CardEmulation.CATEGORY_PAYMENT);
    }

    /** Asks the system to make this app the default contactless payment app. */
    public static void setDefaultPaymentApplication(Activity activity, int requestCode) {
        Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT)
                .putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT)
                .putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, new ComponentName(activity, HCE_SERVICE));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void requestCardholderAuthentication() throws NotInitializedException {
        checkInitialized();
        // Answered on the main thread after the caller returns: the wallet screen sets its listener after asking.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (authenticationListener != null) {
                authenticationListener.onDeviceUnlockRequired();
            }
        });
    }

    /** Called after the user confirmed the device credential. */
    public static void authenticateWithDeviceUnlock() throws NotInitializedException {
        checkInitialized();
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null || !keyguard.isDeviceSecure()) {
            if (authenticationListener != null) {
                authenticationListener.onFailure(new ApiError(902, "Secure device unlock is disabled"));
            }
            return;
        }
        cardholderVerified = selectedCard != null;
    }

    /** The payment engine's context for a terminal session on the card selected for contactless payment, or null. */
    static CardContext selectedCardContext() {
        return selectedCard == null ? null : new CardContext(selectedCard.profile);
    }

    /** A card's payment profile: its application with label and priority, and the PPSE directory listing it. */
    private static ProfileSet cardProfile() {
        String template = tlv("50", "4D415354455243415244") + tlv("87", "01"); // label "MASTERCARD", priority 1
        String directoryEntry = tlv("61", tlv("4F", PAYMENT_AID) + template);
        String ppse = tlv("6F", tlv("84", PPSE_NAME) + tlv("A5", "BF0C" + lengthOf(directoryEntry) + directoryEntry));
        AidProfile application = new AidProfile(MChipByteArray.of(PAYMENT_AID), MChipByteArray.of(template));
        return new ProfileSet(new AppProfiles(application, null, MChipByteArray.of(ppse)), new ProfileFlags(true, false, false));
    }

    private static String tlv(String tag, String valueHex) {
        return tag + lengthOf(valueHex) + valueHex;
    }

    private static String lengthOf(String valueHex) {
        return String.format("%02X", valueHex.length() / 2);
    }

    private static void checkInitialized() throws NotInitializedException {
        if (!initialized) {
            throw new NotInitializedException();
        }
    }

    private static void changeState(HeldCard card, MeaCardState state) {
        card.state = state;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(card, state);
        }
    }

    private static void register(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter);
        }
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Remote notifications meant for the platform: their keys start with "mea_". */
    public static final class Rns {
        private Rns() {
        }

        public static boolean isMeaRemoteMessage(Map<String, String> data) {
            for (String key : data.keySet()) {
                if (key.startsWith("mea_")) {
                    return true;
                }
            }
            return false;
        }

        public static boolean isMeaTransactionMessage(Map<String, String> data) {
            return "TRANSACTION".equals(data.get("mea_command"));
        }

        public static MeaTransactionMessage parseTransactionMessage(Map<String, String> data) throws MeaCheckedException {
            try {
                return new MeaTransactionMessage(
                        MeaTransactionAuthorizationStatus.valueOf(String.valueOf(data.get("mea_status"))),
                        Double.parseDouble(String.valueOf(data.get("mea_amount"))),
                        data.get("mea_currency"),
                        data.get("mea_merchant"));
            } catch (IllegalArgumentException e) {
                throw new MeaCheckedException(new ApiError(501, "Malformed transaction message: " + e.getMessage()));
            }
        }

        /** Card life-cycle commands: DELETE_CARD, SUSPEND_CARD and RESUME_CARD name a card by mea_card_id. */
        public static void onMessageReceived(Map<String, String> data) throws MeaCheckedException {
            checkInitialized();
            String command = String.valueOf(data.get("mea_command"));
            HeldCard card = cards.get(data.get("mea_card_id"));
            if (card == null) {
                throw new MeaCheckedException(new ApiError(501, "Unknown card in command " + command));
            }
            switch (command) {
                case "DELETE_CARD":
                    card.delete(null);
                    break;
                case "SUSPEND_CARD":
                    changeState(card, MeaCardState.SUSPENDED);
                    break;
                case "RESUME_CARD":
                    changeState(card, MeaCardState.ACTIVE);
                    break;
                default:
                    throw new MeaCheckedException(new ApiError(501, "Unknown command " + command));
            }
        }
    }

    private static final class HeldCard implements MeaCard {
        private final String id;
        private final MeaTokenInfo tokenInfo;
        private final ProfileSet profile = cardProfile();
        private MeaCardState state = MeaCardState.DIGITIZED;
        private MeaContactlessTransactionListener transactionListener;

        HeldCard(String id, MeaTokenInfo tokenInfo) {
            this.id = id;
            this.tokenInfo = tokenInfo;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public MeaCardState getState() {
            return state;
        }

        @Override
        public MeaTokenInfo getTokenInfo() {
            return tokenInfo;
        }

        @Override
        public boolean isDefaultForContactlessPayments() {
            return id.equals(defaultCardId);
        }

        @Override
        public void setAsDefaultForContactlessPayments() throws MeaCheckedException {
            if (state != MeaCardState.ACTIVE) {
                throw new MeaCheckedException(new ApiError(1004, "Card is not active"));
            }
            defaultCardId = id;
        }

        @Override
        public void selectForContactlessPayment(MeaCardListener listener) {
            if (state != MeaCardState.ACTIVE) {
                listener.onFailure(new ApiError(1004, "Card is not active"));
            } else if (NfcAdapter.getDefaultAdapter(context) == null) {
                listener.onFailure(new ApiError(104, "NFC is not available"));
            } else if (!isDefaultPaymentApplication(context)) {
                listener.onFailure(new ApiError(110, "Not the default payment application"));
            } else {
                selectedCard = this;
                cardholderVerified = false;
                listener.onSuccess(this);
            }
        }

        @Override
        public void deselectForContactlessPayment() {
            if (selectedCard == this) {
                selectedCard = null;
                cardholderVerified = false;
            }
        }

        @Override
        public void setContactlessTransactionListener(MeaContactlessTransactionListener listener) {
            transactionListener = listener;
            ListenerRegistry.getInstance().setTransactionListener(id, listener);
        }

        @Override
        public void stopContactlessTransaction() {
            deselectForContactlessPayment();
        }

        @Override
        public void replenishPaymentTokens() {
            // The stand-in's cards hold no single-use payment keys, so there is nothing to refill.
        }

        @Override
        public void delete(MeaCardListener listener) {
            cards.remove(id);
            if (id.equals(defaultCardId)) {
                defaultCardId = null;
            }
            deselectForContactlessPayment();
            changeState(this, MeaCardState.MARKED_FOR_DELETION);
            if (listener != null) {
                listener.onSuccess(this);
            }
        }

        /** The stand-in's cards are verified by the device unlock: none has a card PIN. */
        @Override
        public boolean isPinSet() {
            return false;
        }
    }

    private static final java.util.concurrent.locks.ReentrantLock platformLock = new java.util.concurrent.locks.ReentrantLock();
    private static PlatformCore walletFacade;

    /** Held while the wallet is set up or shut down. */
    static void acquireLock() {
        platformLock.lock();
    }

    static void releaseLock() {
        platformLock.unlock();
    }

    /** The wallet facade the SDK's initialization made. */
    static PlatformCore getWalletFacade() throws NotInitializedException {
        if (walletFacade == null) {
            throw new NotInitializedException();
        }
        return walletFacade;
    }

    static void setWalletFacade(PlatformCore facade) {
        walletFacade = facade;
    }

    /** The platform's core object: the wallet facade. */
    static PlatformCore getCore() throws NotInitializedException {
        return getWalletFacade();
    }
}
