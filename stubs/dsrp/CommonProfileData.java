// Stand-in for the card payment engine's missing core: the common card data, checked and held as byte arrays.
package dsrp;

import com.sylatix.mchipengine.utils.MChipByteArray;
import com.sylatix.mchipengine.walletinterface.walletprofile.CommonData;

import engine.error.ErrorCode;
import engine.error.InvalidProfileError;

public abstract class CommonProfileData {
    public MChipByteArray issuerApplicationData;
    public String hostUmdConfig;
    public String cdCvmModel;
    private final MChipByteArray cardCountryCode;
    private final MChipByteArray pan;
    private final String accountType;
    private final String productType;
    private final boolean transactionIdRequired;

    protected CommonProfileData(CommonData commonData) throws InvalidProfileError {
        if (commonData == null) {
            throw new InvalidProfileError(ErrorCode.ERROR_NULL_COMMON_DATA_SUPPLIED);
        }
        if (commonData.getPan() == null) {
            throw new InvalidProfileError(ErrorCode.ERROR_MISSING_PAN);
        }
        if (commonData.getCardCountryCode() == null) {
            throw new InvalidProfileError(ErrorCode.ERROR_MISSING_CARD_COUNTRY_CODE);
        }
        pan = MChipByteArray.of(commonData.getPan());
        cardCountryCode = MChipByteArray.of(commonData.getCardCountryCode());
        accountType = commonData.getAccountType();
        productType = commonData.getProductType();
        transactionIdRequired = commonData.isTransactionIdRequired();
    }

    public MChipByteArray getCardCountryCode() {
        return cardCountryCode;
    }

    public MChipByteArray getPan() {
        return pan;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getProductType() {
        return productType;
    }

    public boolean isTransactionIdRequired() {
        return transactionIdRequired;
    }

    public abstract MChipByteArray getPaymentAccountReference();

    public abstract MChipByteArray getTrack2EquivalentData();
}
