/*
 * Sets the contract for the SDK's persistent local store, which holds cards, their states and
 * single-use keys, mobile and wrapping keys, transaction logs and limits, PIN state, session data
 * and app identity. Most methods throw StorageException when a read or write fails, and setters
 * that check their input may also throw InvalidInputException. The limit getters, getPinState,
 * isProvisioned, isInitialized, getSessionStore, getCardRecord, clearCache, clearAll and close
 * declare no checked exception, so callers need no try for them.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.util.List;

interface LocalDataStore {

    LvtRecordStore getPaymentLvtTable() throws StorageException;

    ApplicationData getApplicationData() throws StorageException;

    /**
     * The keyset can be rejected as invalid input, not only fail in storage.
     */
    void setMobileKeys(MobileKeyset mobileKeyset) throws InvalidInputException, StorageException;

    MobileKeyset getMobileKeys() throws StorageException;

    void removeCardKeys(String cardId) throws StorageException;

    DeviceProfile getDeviceProfile() throws StorageException;

    void setDeviceInfo(DeviceProfile deviceProfile) throws StorageException;

    void saveCard(CardRecord cardRecord) throws InvalidInputException, StorageException;

    CardStateData getCardStateData(String cardId) throws StorageException;

    void setCardPinState(String cardId, LdePinState pinState) throws InvalidInputException, StorageException;

    /**
     * The card's last numbers, its label and its key set are stored in a single call.
     */
    void setCardInfo(String cardId,
                     String lastNumbers,
                     String label,
                     KeyInfo2 keySet
    ) throws StorageException;

    void updateCard(CardRecord cardRecord) throws InvalidInputException, MeaCardException, StorageException;

    void setCardState(String cardId, MeaCardState cardState) throws InvalidInputException, StorageException;
    /**
     * Unlike setCardState, this also takes the card state data and declares MeaCardException
     * instead of InvalidInputException.
     */
    void setCardStateWithData(String cardId, MeaCardState cardState, CardStateData cardStateData) throws StorageException, MeaCardException;

    void clearCache();

    void clearAll();

    long getLastAuthTime() throws StorageException;

    boolean isProvisioned();

    boolean isInitialized();

    void removeCard(String cardId) throws StorageException;

    void setYellowPathState(String cardId, MeaCardYellowPathState yellowPathState) throws InvalidInputException, StorageException;

    String getPaymentAppId() throws StorageException;

    String getProviderId() throws StorageException;

    /**
     * The boxed Integer lets the default key id be absent, both when read and when set.
     */
    Integer getDefaultKeyId() throws StorageException;

    void setDefaultKeyId(Integer defaultKeyId) throws StorageException;

    void setAuthenticated(boolean authenticated) throws StorageException;

    /**
     * A boxed Long is returned, so callers should expect a possible null rather than a primitive.
     */
    Long getCardTimestamp(String cardId) throws StorageException;

    void saveTransactionLog(List<TransactionLog> transactionLog) throws StorageException;

    List<TransactionLog> getTransactions(String cardId) throws StorageException;

    PaymentInfo getPaymentInfo() throws StorageException;

    CryptoKey getKeyWrapper() throws StorageException;

    void setKeyWrapper(CryptoKey key, String keyId) throws InvalidInputException, StorageException;

    SecretKeyHolder[] getCardKeys(String cardId) throws StorageException;

    /**
     * The reset flag is passed through with the card id and the wanted status, and its effect
     * rests with the implementation.
     */
    CardCredential getSingleUseKey(String cardId, SingleUseKeyStatus status, boolean reset) throws StorageException;

    void setKeyStatusPair(String cardId, SingleUseKeyStatus from, SingleUseKeyStatus to) throws StorageException;

    void setSingleUseKey(String cardId, CardCredential singleUseKey) throws StorageException;

    void setCardDefault(String cardId) throws InvalidInputException, StorageException;

    void setTransactionLimits(List<MeaTransactionLimit> transactionLimit) throws StorageException;

    void setCardTimes(String cardId, int atc, long lastAccessTime, long tokenExpiryTimestamp) throws StorageException;

    Integer getKeyCount(String cardId, SingleUseKeyStatus status) throws StorageException;

    void setCardLabel(String cardId, String newLabel) throws StorageException;

    void setCardCounters(String cardId, int atc, int lastUsed, String cardScope) throws StorageException;

    void appendTransactions(List<TransactionLog> transactionLog) throws StorageException;

    void removeTransactions(String cardId) throws StorageException;

    /**
     * One call takes a list of statuses to change from, a flag allowing missing keys to be
     * created, and the per-card status records to apply.
     */
    void setKeyStatuses(String cardId,
                        List<SingleUseKeyStatus> fromStatuses,
                        boolean createMissingKeys,
                        List<CardStatusRecord> statuses) throws StorageException;

    String getInstanceId() throws StorageException;

    List<TransactionLog> getAllTransactions() throws StorageException;

    void setPinState(LdePinState pinState) throws InvalidInputException, StorageException;

    LdePinState getPinState();

    long getPinTimestamp() throws StorageException;

    void setTimestamp(long timestamp) throws StorageException;

    /**
     * This is the only setter here that also declares ApiException2.
     */
    void setPinRetries(int lastCardPinTry) throws ApiException2, StorageException;

    /**
     * The caller supplies the Gson instance, so the payload is serialized with the caller's
     * adapters and settings.
     */
    void saveMessage(JsonPayload body, Gson gson) throws InvalidInputException, StorageException;

    /** The device fingerprint stored at registration (hex), or null. */
    String getStoredDeviceFingerprint() throws StorageException;

    /** The wallet server session code, or null while there is no session. */
    CryptoKey getSessionKey() throws StorageException;

    /** The counter of encrypted requests sent in this session. */
    int getCounter() throws StorageException;

    /**
     * This is the write side of the per-session request counter read by getCounter.
     */
    void setCounter(int counter) throws StorageException;

    List<MeaTransactionLimit> getTransactionLimits();

    /** The limit set for the currency, or null. */
    MeaTransactionLimit getTransactionLimit(java.util.Currency currency);

    /** The limit for currencies without their own, or null for none. */
    Integer getDefaultLimit();

    void setTransactionLimit(MeaTransactionLimit transactionLimit) throws StorageException;

    void removeTransactionLimit(java.util.Currency currency) throws StorageException;

    void setDefaultLimit(Integer limit) throws StorageException;

    void clearTransactionLimits() throws StorageException;

    /**
     * The flag chooses whether records of deleted cards are included in the list.
     */
    List<CardRecord> getCardRecords(boolean includeDeleted) throws StorageException;

    void close();

    SessionStore getSessionStore();

    /** The card record stored under the id, or null. */
    CardRecord getCardRecord(String id);
}
