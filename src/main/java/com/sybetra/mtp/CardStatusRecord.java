package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

/**
 * Card status record entity.
 */
class CardStatusRecord {
    /**
     * id, cardId and version have no setters. Only the constructor or Gson sets them.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("cardId")
    private String cardId;

    @SerializedName("status")
    private Integer status;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("credential")
    private CardCredential credential;

    @SerializedName("version")
    private String version;

    /**
     * Serialized under "transactionVerificationLog". It is null when the six-argument constructor
     * is used.
     */
    @SerializedName("transactionVerificationLog")
    private LinkedList<String> verificationLog;

    // region Constructor

    public CardStatusRecord(final String id,
                            final String cardId,
                            final int status,
                            final String timestamp,
                            final CardCredential credential,
                            final String version) {
        // Leaves the verification log null, so callers of getVerificationLog must handle null.
        this(id, cardId, status, timestamp, credential, version, null);
    }

    public CardStatusRecord(final String id,
                            final String cardId,
                            final int status,
                            final String timestamp,
                            final CardCredential credential,
                            final String version,
                            final LinkedList<String> verificationLog) {
        this.id = id;
        this.cardId = cardId;
        // The int status is boxed here, but setStatus accepts null, so getStatus can later return
        // null.
        this.status = status;
        this.timestamp = timestamp;
        this.credential = credential;
        this.version = version;
        // The list is stored by reference, not copied. Changes the caller makes afterward show up
        // in this record.
        this.verificationLog = verificationLog;
    }

    // endregion

    // region Getters

    /**
     * Get the card status record ID.
     *
     * @return card status record ID.
     */
    public String getId() {
        return id;
    }

    /**
     * Get card ID.
     *
     * @return card ID.
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * Get card status code.
     *
     * @return card status code.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Get card status change timestamp.
     *
     * @return card status change timestamp.
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Get card credential.
     *
     * @return card credential.
     */
    public CardCredential getCredential() {
        return this.credential;
    }

    /**
     * Returns the stored list itself, so edits through it change the record.
     */
    public LinkedList<String> getVerificationLog() {
        return verificationLog;
    }

    // endregion

    // region Setters

    /**
     * Set card status code.
     *
     * @param status card status code.
     */
    public void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * Set status change timestamp.
     *
     * @param timestamp status change timestamp.
     */
    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Set credential.
     *
     * @param credential credential.
     */
    public void setCredential(CardCredential credential) {
        this.credential = credential;
    }

    public void setVerificationLog(final LinkedList<String> verificationLog) {
        this.verificationLog = verificationLog;
    }

    // endregion

    // region Overridden methods

    @Override
    public String toString() {
        // Empty, so logging a record hides the credential and all other fields.
        return "";
    }

    // endregion
}
