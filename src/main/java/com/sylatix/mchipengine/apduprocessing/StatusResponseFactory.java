/*
 * Turns an engine ErrorCode into a ResponseApdu carrying only the two status-word bytes and no
 * data field, for when a command cannot be answered normally. Errors raised during dispatch end
 * here. For example, an unregistered INS becomes INSTRUCTION_CODE_NOT_SUPPORTED, answered as
 * 0x6D00, and a C-APDU under four bytes becomes WRONG_COMMAND_LENGTH, answered as 0x6700. Most
 * codes fall back to the generic 0x6F00, and only a handful get a more specific ISO 7816-4 value.
 */
package com.sylatix.mchipengine.apduprocessing;

import engine.error.ErrorCode;

/**
 * Maps the error codes of the Engine to Response APDUs carrying the matching status words.
 */
public abstract class StatusResponseFactory {

    /**
     * Public array holding one entry. Final fixes only the reference, so any caller can still
     * overwrite the element.
     */
    public static final int[] sCodes = {
            0x01,
    };

    /**
     * Each call builds a fresh ResponseApdu, so a caller that later replaces its data through
     * setData affects no other response. Every branch returns, so the result is never null.
     */
    public static ResponseApdu toResponse(ErrorCode code) {
        // A switch on an enum dereferences its argument, so a null code throws
        // NullPointerException here rather than reaching the default branch.
        switch (code) {
            case ERROR_PROFILE_DOES_NOT_SUPPORT_DSRP_TRANSACTIONS:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_DRSP_PROFILE_DATA:
                return new ResponseApdu((char) 0x6F00);
            case TRANSACTION_STOPPED_BY_WALLET:
                return new ResponseApdu((char) 0x6F00);
            // Shares 0x6985 with CONDITIONS_OF_USE_NOT_SATISFIED and
            // TRANSACTION_NOT_ALLOWED_ON_OFFLINE_TERMINAL, so the terminal cannot tell these three
            // cases apart from the status words alone.
            case TRANSACTION_MANAGER_IS_BUSY:
                return new ResponseApdu((char) 0x6985);
            case ERROR_NULL_DATA_SUPPLIED:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_CDOL1_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_UDOL_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_PROFILE_HAS_INVALID_FCI_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_EMPTY_CARD_PROFILE_PROVIDED:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_PROFILE_CAPABILITIES:
                return new ResponseApdu((char) 0x6F00);
            // One of three codes answered with 0x6500, together with PROCESSING_ERROR and
            // NO_VALID_CREDENTIALS.
            case ERROR_PROFILE_DOES_NOT_SUPPORT_CONTACTLESS_TRANSACTIONS:
                return new ResponseApdu((char) 0x6500);
            case ERROR_MISSING_CONTACTLESS_PROFILE_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_PRIMARY_AID_DATA_IN_PROFILE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_ALTERNATE_AID_DATA_IN_PROFILE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_AID_IN_PROFILE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_CVR_MASK_IN_PROFILE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_GPO_RESPONSE_IN_PROFILE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_PAYMENT_FCI_IN_PROFILE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_CURRENCY_CODE_IN_PROFILE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_TRACK_CONSTRUCTION_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_BADLY_FORMED_TRACK_CONSTRUCTION_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_ICC_PRIVATE_KEY:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_ISSUER_APPLICATION_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_PPSE_FCI:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_PIN_IV_CVC3_TRACK2:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_PAN:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_CARD_COUNTRY_CODE_PAN:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_EXPIRATION_DATE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_TRACK2_EQUIVALENT_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_AIP:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_PAN_SEQUENCE_NUMBER:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_DECLINE_CONDITIONS:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_CARD_COUNTRY_CODE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_PAYMENT_ACCOUNT_REFERENCE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_PROFILE_HAS_INVALID_GPO_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_RECORD_DATA:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_NULL_COMMON_DATA_SUPPLIED:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_NULL_ALTERNATE_AID_SUPPLIED:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_MISSING_CDOL1_RELATED_LENGTH:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_ISSUER_APPLICATION_DATA_TOO_SHORT:
                return new ResponseApdu((char) 0x6F00);
            case PROCESSING_ERROR:
                return new ResponseApdu((char) 0x6500);
            case TERMINAL_INACTIVITY_TIMEOUT:
                return new ResponseApdu((char) 0x6F00);
            // CommandApdu raises this code when the input is null or shorter than four bytes.
            case WRONG_COMMAND_LENGTH:
                return new ResponseApdu((char) 0x6700);
            case ERROR_INVALID_APDU_CASE:
                return new ResponseApdu((char) 0x6F00);
            // CommandRegistry.dispatch raises this code when no handler class is bound to the INS
            // byte, or when the C-APDU is null or too short to hold an INS.
            case INSTRUCTION_CODE_NOT_SUPPORTED:
                return new ResponseApdu((char) 0x6D00);
            case CLASS_NOT_SUPPORTED:
                return new ResponseApdu((char) 0x6E00);
            case WRONG_P1P2_PARAMETERS:
                return new ResponseApdu((char) 0x6A86);
            // CommandRegistry.dispatch raises this code when a handler reads past the end of the
            // C-APDU. It shares 0x6700 with WRONG_COMMAND_LENGTH, INVALID_LE_BYTE and
            // MISSING_TERMINAL_DATA_ELEMENT.
            case INVALID_LC_BYTE:
                return new ResponseApdu((char) 0x6700);
            case INVALID_LE_BYTE:
                return new ResponseApdu((char) 0x6700);
            case INVALID_APDU_CASE:
                return new ResponseApdu((char) 0x6F00);
            case FILE_NOT_FOUND:
                return new ResponseApdu((char) 0x6A82);
            case CONDITIONS_OF_USE_NOT_SATISFIED:
                return new ResponseApdu((char) 0x6985);
            case ERROR_INPUT_TAG_IS_WRONG_LENGTH:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_OUTPUT_DATA_IS_WRONG_LENGTH:
                return new ResponseApdu((char) 0x6F00);
            case MISSING_TERMINAL_DATA_ELEMENT:
                return new ResponseApdu((char) 0x6700);
            case TRANSACTION_NOT_ALLOWED_ON_OFFLINE_TERMINAL:
                return new ResponseApdu((char) 0x6985);
            case MISSING_TRANSACTION_OUTPUT_DATA:
                return new ResponseApdu((char) 0x6F00);
            case MISSING_TRANSACTION_DATA_MANAGER:
                return new ResponseApdu((char) 0x6F00);
            // Both a bad record number and a missing record are reported as 0x6A83, so the
            // response does not tell them apart.
            case INVALID_RECORD_NO:
                return new ResponseApdu((char) 0x6A83);
            case RECORD_NOT_FOUND:
                return new ResponseApdu((char) 0x6A83);
            case TRANSIT_IS_NOT_SUPPORTED:
                return new ResponseApdu((char) 0x6F00);
            case TERMINAL_REQUESTED_DECLINE:
                return new ResponseApdu((char) 0x6F00);
            case ERROR_NULL_PROFILE_SUPPLIED:
                return new ResponseApdu((char) 0x6F00);
            case ATTEMPT_TO_SET_INVALID_CRYPTOGRAM_TYPE_IN_CVR:
                return new ResponseApdu((char) 0x6F00);
            case PERSISTENT_TRANSACTION_CONTEXT_NOT_SUPPORTED:
                return new ResponseApdu((char) 0x6982);
            // CommandRegistry.dispatch raises this code when the registered handler class cannot
            // be instantiated, so that failure reaches the terminal as 0x6F00.
            case UNEXPECTED_ERROR:
                return new ResponseApdu((char) 0x6F00);
            case COMMAND_INCOMPATIBLE:
                return new ResponseApdu((char) 0x6981);
            case NO_VALID_CREDENTIALS:
                return new ResponseApdu((char) 0x6500);
            // Codes that have no case of their own, including any added to ErrorCode later, land
            // here and get the generic 0x6F00. Many explicit cases above return the same value, so
            // removing one of them leaves its response unchanged.
            default:
                return new ResponseApdu((char) 0x6F00);
        }
    }

    /**
     * The class is abstract and exposes only static members. This constructor can run only from a
     * subclass, so no bare StatusResponseFactory object is ever created.
     */
    protected StatusResponseFactory() {
    }
}
