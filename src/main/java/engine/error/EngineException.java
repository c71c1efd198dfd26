/*
 * Base checked exception for the engine that carries either an error code or an abort reason and
 * turns it into an AbortReason. Each constructor sets one of the two fields and leaves the other
 * null, using the code's or the reason's toString as the message when none is given.
 * validateProfile and throwIfDeclined do nothing here. Subclasses override them to rethrow as
 * InvalidProfileException or TransactionDeclinedException, so callers can call both hooks on any
 * EngineException.
 */
package engine.error;

import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.AbortReason;
import com.sylatix.mchipengine.walletinterface.walletexceptions.InvalidProfileException;
import com.sylatix.mchipengine.walletinterface.walletexceptions.TransactionDeclinedException;

public abstract class EngineException extends Exception
{
    /**
     * Null when the exception was built from an AbortReason, so getErrorCode then returns null.
     */
    public ErrorCode errorCode;
    /**
     * Set only by the AbortReason constructors; getAbortReason returns it before it looks at
     * errorCode.
     */
    public AbortReason abortReason;
    
    public EngineException(final ErrorCode errorCode) {
        // Calling toString on a null code throws here, so the single-argument constructors need a
        // non-null value.
        super(errorCode.toString());
        this.errorCode = errorCode;
    }
    
    public EngineException(final ErrorCode errorCode, final String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }
    
    public EngineException(final AbortReason abortReason) {
        super(abortReason.toString());
        this.abortReason = abortReason;
    }
    
    public EngineException(final AbortReason abortReason, final String errorMessage) {
        super(errorMessage);
        this.abortReason = abortReason;
    }
    
    /**
     * Default no-op; InitializationException and InvalidProfileError override it to throw
     * InvalidProfileException.
     */
    public void validateProfile() throws InvalidProfileException {
    }
    
    public final AbortReason getAbortReason() {
        // An explicit abort reason takes precedence over any mapping of the error code.
        if (this.abortReason != null) {
            return this.abortReason;
        }
        // TRANSACTION_STOPPED_BY_WALLET maps to WALLET_CANCEL_REQUEST and the first group of codes
        // maps to TERMINAL_ERROR. The two CARD_ERROR groups and the default give the same answer,
        // so every other code, listed or not, yields CARD_ERROR. For example, RECORD_NOT_FOUND
        // gives TERMINAL_ERROR and NO_VALID_CREDENTIALS gives CARD_ERROR.
        switch (this.errorCode) {
            case TRANSACTION_STOPPED_BY_WALLET: {
                return AbortReason.WALLET_CANCEL_REQUEST;
            }
            case TERMINAL_INACTIVITY_TIMEOUT:
            case WRONG_COMMAND_LENGTH:
            case ERROR_INVALID_APDU_CASE:
            case INSTRUCTION_CODE_NOT_SUPPORTED:
            case CLASS_NOT_SUPPORTED:
            case WRONG_P1P2_PARAMETERS:
            case INVALID_LC_BYTE:
            case INVALID_LE_BYTE:
            case INVALID_APDU_CASE:
            case FILE_NOT_FOUND:
            case CONDITIONS_OF_USE_NOT_SATISFIED:
            case ERROR_INPUT_TAG_IS_WRONG_LENGTH:
            case ERROR_OUTPUT_DATA_IS_WRONG_LENGTH:
            case MISSING_TERMINAL_DATA_ELEMENT:
            case TRANSACTION_NOT_ALLOWED_ON_OFFLINE_TERMINAL:
            case MISSING_TRANSACTION_OUTPUT_DATA:
            case MISSING_TRANSACTION_DATA_MANAGER:
            case INVALID_RECORD_NO:
            case RECORD_NOT_FOUND:
            case TRANSIT_IS_NOT_SUPPORTED:
            case COMMAND_INCOMPATIBLE:
            case TERMINAL_REQUESTED_DECLINE:
            case ERROR_NULL_PROFILE_SUPPLIED:
            case ATTEMPT_TO_SET_INVALID_CRYPTOGRAM_TYPE_IN_CVR: {
                return AbortReason.TERMINAL_ERROR;
            }
            case TRANSACTION_MANAGER_IS_BUSY:
            case ERROR_PROFILE_DOES_NOT_SUPPORT_DSRP_TRANSACTIONS:
            case ERROR_MISSING_DRSP_PROFILE_DATA: {
                return AbortReason.CARD_ERROR;
            }
            case ERROR_NULL_DATA_SUPPLIED:
            case ERROR_MISSING_CDOL1_DATA:
            case ERROR_MISSING_UDOL_DATA:
            case ERROR_PROFILE_HAS_INVALID_FCI_DATA:
            case ERROR_EMPTY_CARD_PROFILE_PROVIDED:
            case ERROR_MISSING_PROFILE_CAPABILITIES:
            case ERROR_PROFILE_DOES_NOT_SUPPORT_CONTACTLESS_TRANSACTIONS:
            case ERROR_MISSING_CONTACTLESS_PROFILE_DATA:
            case ERROR_MISSING_PRIMARY_AID_DATA_IN_PROFILE:
            case ERROR_MISSING_ALTERNATE_AID_DATA_IN_PROFILE:
            case ERROR_MISSING_AID_IN_PROFILE:
            case ERROR_MISSING_CVR_MASK_IN_PROFILE:
            case ERROR_MISSING_GPO_RESPONSE_IN_PROFILE:
            case ERROR_MISSING_PAYMENT_FCI_IN_PROFILE:
            case ERROR_MISSING_CURRENCY_CODE_IN_PROFILE:
            case ERROR_MISSING_TRACK_CONSTRUCTION_DATA:
            case ERROR_BADLY_FORMED_TRACK_CONSTRUCTION_DATA:
            case ERROR_MISSING_ICC_PRIVATE_KEY:
            case ERROR_MISSING_ISSUER_APPLICATION_DATA:
            case ERROR_MISSING_PPSE_FCI:
            case ERROR_MISSING_PIN_IV_CVC3_TRACK2:
            case ERROR_MISSING_PAN:
            case ERROR_MISSING_CARD_COUNTRY_CODE_PAN:
            case ERROR_MISSING_EXPIRATION_DATE:
            case ERROR_MISSING_TRACK2_EQUIVALENT_DATA:
            case ERROR_MISSING_AIP:
            case ERROR_MISSING_PAN_SEQUENCE_NUMBER:
            case ERROR_MISSING_DECLINE_CONDITIONS:
            case ERROR_MISSING_CARD_COUNTRY_CODE:
            case ERROR_MISSING_PAYMENT_ACCOUNT_REFERENCE:
            case ERROR_PROFILE_HAS_INVALID_GPO_DATA:
            case ERROR_MISSING_RECORD_DATA:
            case ERROR_NULL_COMMON_DATA_SUPPLIED:
            case ERROR_NULL_ALTERNATE_AID_SUPPLIED:
            case ERROR_MISSING_CDOL1_RELATED_LENGTH:
            case ERROR_ISSUER_APPLICATION_DATA_TOO_SHORT:
            case NO_VALID_CREDENTIALS: {
                return AbortReason.CARD_ERROR;
            }
            default: {
                return AbortReason.CARD_ERROR;
            }
        }
    }
    
    /**
     * Default no-op; the two declined types and TransactionBusyException override it to throw
     * TransactionDeclinedException.
     */
    public void throwIfDeclined() throws TransactionDeclinedException {
    }
    
    public final ErrorCode getErrorCode() {
        return this.errorCode;
    }
}
