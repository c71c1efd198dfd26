/*
 * Mutable holder for one digitized card, written and read by Gson under the serialized names
 * shown. Besides common card fields such as PAN and country code, it carries network-specific
 * payloads: contactless and DSRP data, the Amex PPSE FCI with primary and secondary EMV
 * application data, and Visa card data. CardDataMapper fills the Amex fields and wallet data, and
 * clear drops the contents.
 */
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class PaymentCardRecord {

    @SerializedName("digitizedCardId")
    private String digitizedCardId;

    @SerializedName("cardCountryCode")
    private String cardCountryCode;

    @SerializedName("pan")
    private String pan;

    @SerializedName("accountType")
    private String accountType;

    @SerializedName("productType")
    private String productType;

    /**
     * Serialized as isTransactionIdRequired. It is a primitive, so it is false until set, and
     * clear leaves it unchanged.
     */
    @SerializedName("isTransactionIdRequired")
    private boolean transactionIdRequired;

    /**
     * Holds the wallet CVM configuration, which CardDataMapper fills with the cardholder
     * validators only.
     */
    @SerializedName("walletRelatedData")
    private CvmConfig walletRelatedData;

    /**
     * CardDataMapper does not set this field, nor dsrpData or visaCardData; each comes in through
     * its own setter.
     */
    @SerializedName("contactlessPaymentData")
    private ContactlessPaymentInfo contactlessPaymentData;

    @SerializedName("dsrpData")
    private DsrpPaymentData dsrpData;

    /**
     * PPSE FCI bytes of an Amex card, kept as a CryptoKey.
     */
    @SerializedName("amexPpseFci")
    private CryptoKey amexPpseFci;

    /**
     * Null when the card source has no primary application.
     */
    @SerializedName("amexPrimaryContactlessPaymentData")
    private EmvApplicationData amexPrimaryContactlessPaymentData;

    /**
     * Null when the card source has no secondary application.
     */
    @SerializedName("amexSecondaryContactlessPaymentData")
    private EmvApplicationData amexSecondaryContactlessPaymentData;

    @SerializedName("visaCardData")
    private VisaCardData visaCardData;

    /**
     * Set from the constructor's first argument and replaceable through setVersion.
     */
    @SerializedName("version")
    private String version;

    /**
     * Nulled by clear and restorable with setPaymentNetwork.
     */
    @SerializedName("paymentNetwork")
    private PaymentNetwork paymentNetwork;

    /**
     * The first argument becomes the version field; every other field starts as null or false.
     */
    public PaymentCardRecord(String encryptedPayload, PaymentNetwork paymentNetwork) {
        this.version = encryptedPayload;
        this.paymentNetwork = paymentNetwork;
    }

    public void setPaymentNetwork(PaymentNetwork paymentNetwork) {
        this.paymentNetwork = paymentNetwork;
    }

    public String getAccountType() {
        return accountType;
    }

    public EmvApplicationData getAmexPrimaryContactlessPaymentData() {
        return amexPrimaryContactlessPaymentData;
    }

    public EmvApplicationData getAmexSecondaryContactlessPaymentData() {
        return amexSecondaryContactlessPaymentData;
    }

    public CryptoKey getAmexPpseFci() {
        return amexPpseFci;
    }

    public String getCardCountryCode() {
        return cardCountryCode;
    }

    public ContactlessPaymentInfo getContactlessPaymentData() {
        return contactlessPaymentData;
    }

    public String getDigitizedCardId() {
        return digitizedCardId;
    }

    public DsrpPaymentData getDsrpData() {
        return dsrpData;
    }

    public String getPan() {
        return pan;
    }

    public PaymentNetwork getPaymentNetwork() {
        return paymentNetwork;
    }

    public String getProductType() {
        return productType;
    }

    public String getVersion() {
        return version;
    }

    public VisaCardData getVisaCardData() {
        return visaCardData;
    }

    public CvmConfig getWalletRelatedData() {
        return walletRelatedData;
    }

    public boolean isTransactionIdRequired() {
        return transactionIdRequired;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCardCountryCode(String cardCountryCode) {
        this.cardCountryCode = cardCountryCode;
    }

    public void setDigitizedCardId(String digitizedCardId) {
        this.digitizedCardId = digitizedCardId;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTransactionIdRequired(boolean transactionIdRequired) {
        this.transactionIdRequired = transactionIdRequired;
    }

    public void setAmexSecondaryContactlessPaymentData(EmvApplicationData amexSecondaryContactlessPaymentData) {
        this.amexSecondaryContactlessPaymentData = amexSecondaryContactlessPaymentData;
    }

    public void setWalletRelatedData(CvmConfig walletRelatedData) {
        this.walletRelatedData = walletRelatedData;
    }

    public void setContactlessPaymentData(ContactlessPaymentInfo contactlessPaymentData) {
        this.contactlessPaymentData = contactlessPaymentData;
    }

    public void setDsrpData(DsrpPaymentData dsrpData) {
        this.dsrpData = dsrpData;
    }

    public void setAmexPpseFci(CryptoKey amexPpseFci) {
        this.amexPpseFci = amexPpseFci;
    }

    public void setAmexPrimaryContactlessPaymentData(EmvApplicationData amexPrimaryContactlessPaymentData) {
        this.amexPrimaryContactlessPaymentData = amexPrimaryContactlessPaymentData;
    }

    public void setVisaCardData(VisaCardData visaCardData) {
        this.visaCardData = visaCardData;
    }

    /**
     * Nulls every reference field, including version and paymentNetwork, but not
     * transactionIdRequired, so a cleared record still serializes that flag.
     */
    public void clear() {
        version = null;
        paymentNetwork = null;
        digitizedCardId = null;
        cardCountryCode = null;
        pan = null;
        accountType = null;
        productType = null;
        walletRelatedData = null;
        contactlessPaymentData = null;
        dsrpData = null;
        amexPpseFci = null;
        amexPrimaryContactlessPaymentData = null;
        amexSecondaryContactlessPaymentData = null;
        visaCardData = null;
    }

    /**
     * Returns an empty string, so logging an instance reveals nothing of the PAN or other card
     * data.
     */
    @Override
    public String toString() {
        return "";
    }

}
