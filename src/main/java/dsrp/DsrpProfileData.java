/*
 * Turns the DSRP section of an MChipEngineProfile into checked byte arrays, on top of the common
 * card data handled by CommonProfileData. The constructor fills the fields: a required value that
 * is missing or malformed raises InvalidProfileError with a specific ErrorCode, while optional
 * values stay null. The getters hand the stored arrays out, and getCryptogramData chooses which
 * array backs a cryptogram from the requested type and the UCAF version. toString writes every
 * value to the engine logger.
 */
package dsrp;

import com.sylatix.mchipengine.utils.MChipByteArray;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.CryptogramDataType;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.UcafVersion;
import com.sylatix.mchipengine.walletinterface.walletprofile.DsrpData;
import com.sylatix.mchipengine.walletinterface.walletprofile.MChipEngineProfile;

import com.sylatix.mchipengine.apduprocessing.ProcessingContext;

import engine.error.ErrorCode;
import engine.error.InvalidProfileError;

import logging.Logger;

public final class DsrpProfileData extends CommonProfileData {

    public ExpirationDate expirationDate;
    public MChipByteArray track2EquivalentData;
    public MChipByteArray aip;
    public MChipByteArray panSequenceNumber;
    public MChipByteArray cvrMaskAnd;
    public MChipByteArray declineConditions;
    public MChipByteArray paymentAccountReference;
    public UcafVersion ucafVersion;
    /**
     * Both default UCAF arrays are built from the same text "FF0000000000" in the constructor;
     * getCryptogramData returns one of them for UCAF versions V0 and V0_PLUS.
     */
    public final MChipByteArray defaultUcafV0Data;
    public final MChipByteArray defaultUcafV0PlusData;

    /**
     * Checks run in a fixed order and stop at the first failure, so a profile lacking several
     * values reports only the first of issuer application data, expiration date, track 2 data, AIP
     * and PAN sequence number.
     */
    public DsrpProfileData(MChipEngineProfile mChipEngineProfile) throws InvalidProfileError {
        super(mChipEngineProfile.getCommonData());

        final DsrpData dsrpData = mChipEngineProfile.getDsrpProfileData();

        // Retrieve and check issuer application data.
        if (dsrpData.getIssuerApplicationData() == null) {
            throw new InvalidProfileError(ErrorCode.ERROR_MISSING_ISSUER_APPLICATION_DATA);
        } else {
            // issuerApplicationData is declared in the parent class. A length of 17 is rejected
            // and 18 passes.
            issuerApplicationData = MChipByteArray.of(dsrpData.getIssuerApplicationData());
            if (issuerApplicationData.getLength() < 18) {
                throw new InvalidProfileError(ErrorCode.ERROR_ISSUER_APPLICATION_DATA_TOO_SHORT);
            }
        }

        // Retrieve expiration date.
        if (dsrpData.getExpirationDate() == null || (dsrpData.getExpirationDate().length <= 0)) {
            throw new InvalidProfileError(ErrorCode.ERROR_MISSING_EXPIRATION_DATE);
        } else {
            expirationDate = new ExpirationDate(dsrpData.getExpirationDate());
        }

        // Retrieve track 2 equivalent data.
        if (dsrpData.getTrack2EquivalentData() == null) {
            throw new InvalidProfileError(ErrorCode.ERROR_MISSING_TRACK2_EQUIVALENT_DATA);
        } else {
            track2EquivalentData = MChipByteArray.of(dsrpData.getTrack2EquivalentData());
        }

        // Retrieve AIP.
        if (dsrpData.getAip() == null) {
            throw new InvalidProfileError(ErrorCode.ERROR_MISSING_AIP);
        } else {
            aip = MChipByteArray.of(dsrpData.getAip());
        }

        // Retrieve and check PAN sequence number.
        if (dsrpData.getPanSequenceNumber() == null) {
            throw new InvalidProfileError(ErrorCode.ERROR_MISSING_PAN_SEQUENCE_NUMBER);
        } else if (dsrpData.getPanSequenceNumber()[0] > 9) { // The first byte must not exceed 9.
            throw new InvalidProfileError(ErrorCode.ERROR_MISSING_PAN_SEQUENCE_NUMBER);
        } else {
            panSequenceNumber = MChipByteArray.of(dsrpData.getPanSequenceNumber());
        }

        // Process optional values.
        if (dsrpData.getCvrMaskAnd() != null) {
            this.cvrMaskAnd = MChipByteArray.of(dsrpData.getCvrMaskAnd());
        }

        if (dsrpData.getDeclineConditions() != null) {
            this.declineConditions = MChipByteArray.of(dsrpData.getDeclineConditions());
        }

        // Optional fields.
        if (dsrpData.getPaymentAccountReference() != null) {
            this.paymentAccountReference = MChipByteArray.of(dsrpData.getPaymentAccountReference());
        }

        // hostUmdConfig and cdCvmModel are parent-class fields; these and ucafVersion are copied
        // as given, with no null check.
        this.hostUmdConfig = dsrpData.getHostUmdConfig();
        this.cdCvmModel = dsrpData.getCdCvmModel();
        this.ucafVersion = dsrpData.getUcafVersion();
        this.defaultUcafV0Data = MChipByteArray.of("FF0000000000");
        this.defaultUcafV0PlusData = MChipByteArray.of("FF0000000000");
    }

    @Override
    public MChipByteArray getPaymentAccountReference() {
        return paymentAccountReference;
    }

    @Override
    public MChipByteArray getTrack2EquivalentData() {
        return track2EquivalentData;
    }

    public MChipByteArray getPanSequenceNumber() {
        return panSequenceNumber;
    }

    public MChipByteArray getAip() {
        return aip;
    }

    public MChipByteArray getCryptogramData(CryptogramDataType cryptogramDataType) {
        // For UCAF, V0_PLUS returns defaultUcafV0PlusData, V0 returns defaultUcafV0Data, and any
        // other or null version returns cvrMaskAnd. DE55 and every type not listed in the switch
        // also yield cvrMaskAnd. A null type makes the switch throw NullPointerException.
        switch(cryptogramDataType){
            case DE55:
                return cvrMaskAnd;
            case UCAF:
                if (ucafVersion == UcafVersion.V0_PLUS) {
                    return defaultUcafV0PlusData;
                } else if(ucafVersion == UcafVersion.V0) {
                    return defaultUcafV0Data;
                } else {
                    return cvrMaskAnd;
                }
        }
        return cvrMaskAnd;
    }

    public ExpirationDate getExpirationDate() {
        return expirationDate;
    }

    public MChipByteArray getDeclineConditions() {
        return declineConditions;
    }

    public UcafVersion getUcafVersion() {
        return ucafVersion;
    }

    /**
     * Writes the profile values to the engine logger and returns the class name.
     */
    @Override
    public String toString() {
        // Required values are dereferenced directly because the constructor cannot finish without
        // them; the three optional arrays print as empty text when null. Card country code, PAN,
        // account type, product type and the transaction-id flag come from the parent class.
        final Logger logBuilder = ProcessingContext.getLogger();

        logBuilder.append("[CommonData=");
        logBuilder.append("[mCardCountryCode=%s", getCardCountryCode().toHexString());
        logBuilder.append("mPan=%s", getPan().toHexString());
        logBuilder.append("mAccountType=%s", getAccountType());
        logBuilder.append("mProductType=%s", getProductType());
        logBuilder.append("isTransactionIdRequired=%s", isTransactionIdRequired());
        logBuilder.append("]");
        
        logBuilder.append("mExpirationDate=%s", expirationDate.getValue().toHexString());
        logBuilder.append("mTrack2EquivalentData=%s", track2EquivalentData.toHexString());
        logBuilder.append("mAip=%s", aip.toHexString());
        logBuilder.append("mPanSequenceNumber=%s", panSequenceNumber.toHexString());
        logBuilder.append("mCvrMaskAnd=%s", (cvrMaskAnd != null) ? cvrMaskAnd.toHexString() : "");
        logBuilder.append("mDeclineConditions=%s", (declineConditions != null) ? declineConditions.toHexString() : "");
        logBuilder.append("mPaymentAccountReference=%s", (paymentAccountReference != null) ? paymentAccountReference.toHexString() : "");
        logBuilder.append("mUcafVersion=%s", ucafVersion);
        logBuilder.append("]");

        return "DsrpProfileData";
    }
}
