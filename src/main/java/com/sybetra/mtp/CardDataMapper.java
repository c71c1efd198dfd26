/*
 * Copies the Amex-specific parts of a card source onto an existing PaymentCardRecord: the primary
 * and secondary EMV applications, the PPSE FCI and the wallet CVM data. populateCardData drives
 * the mapping, handing each EMV application to mapContactlessData and the wallet data to
 * mapWalletRelatedData.
 */
package com.sybetra.mtp;

class CardDataMapper {

    /**
     * The record is changed in place and returned. Setters run in the order primary, PPSE FCI,
     * wallet data, secondary, so if the secondary mapping throws MeaCryptoException the first
     * three fields are already overwritten. A missing source part sets its field to null rather
     * than keeping the old value.
     */
    public static PaymentCardRecord populateCardData(PaymentCardRecord localPaymentRecord, PaymentCardSource cardSource) throws MeaCryptoException {
        localPaymentRecord.setAmexPrimaryContactlessPaymentData(mapPrimaryContactlessData(cardSource.getPrimaryApplication()));
        localPaymentRecord.setAmexPpseFci(cardSource.getPpseFci());
        localPaymentRecord.setWalletRelatedData(mapWalletRelatedData(cardSource.getWalletData()));
        localPaymentRecord.setAmexSecondaryContactlessPaymentData(mapSecondaryContactlessData(cardSource.getSecondaryApplication()));

        return localPaymentRecord;
    }

    private static EmvApplicationData mapSecondaryContactlessData(EmvApplication secondaryEmvApplication) throws MeaCryptoException {
        if (secondaryEmvApplication != null) {
            return mapContactlessData(secondaryEmvApplication);
        }
        return null;
    }

    private static EmvApplicationData mapPrimaryContactlessData(EmvApplication primaryEmvApplication) throws MeaCryptoException {
        if (primaryEmvApplication != null) {
            return mapContactlessData(primaryEmvApplication);
        }
        return null;
    }

    /**
     * Each value is copied from the application as is, with two exceptions. The ICC private key's
     * CRT components are byte-encoded, and only when a key is present; otherwise the field keeps
     * its default. The two record sets go through RecordParser.
     */
    private static EmvApplicationData mapContactlessData(EmvApplication emvApplication) throws MeaCryptoException {
        EmvApplicationData emvApplicationData = new EmvApplicationData();
        emvApplicationData.applicationId = emvApplication.getAid();
        emvApplicationData.cdol1RelatedDataLength = emvApplication.getCdol1RelatedDataLength();
        emvApplicationData.cdol1RelatedDataLengthMag = emvApplication.getCdol1RelatedDataLengthMag();
        emvApplicationData.gpoResponse = emvApplication.getGpoResponse();
        emvApplicationData.gpoResponseMag = emvApplication.getGpoResponseMag();
        if (emvApplication.getIccPrivateKey() != null) {
            emvApplicationData.iccPrivateKeyCrtComponents = ByteEncoder.encode(emvApplication.getIccPrivateKey().getCrtComponents());
        }
        emvApplicationData.paymentFci = emvApplication.getPaymentFci();
        emvApplicationData.issuerApplicationData = emvApplication.getIssuerApplicationData();
        emvApplicationData.issuerApplicationDataMag = emvApplication.getIssuerApplicationDataMag();
        emvApplicationData.isTransitSupported = emvApplication.isTransitSupported();
        emvApplicationData.isUsAipMaskingSupported = emvApplication.isUsAipMaskingSupported();
        emvApplicationData.records = RecordParser.parseRecords(emvApplication.getRecords());
        emvApplicationData.recordsMag = RecordParser.parseRecords(emvApplication.getRecordsMag());
        return emvApplicationData;
    }

    /**
     * Only the cardholder validators are carried over; null wallet data yields null.
     */
    private static CvmConfig mapWalletRelatedData(WalletData walletData) {
        if (walletData != null) {
            CvmConfig cvmConfig = new CvmConfig();
            cvmConfig.cardholderValidators = walletData.getCardholderValidators();
            return cvmConfig;
        }
        return null;
    }

}
