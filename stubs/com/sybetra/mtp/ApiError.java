// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): the platform's error value.
package com.sybetra.mtp;

public class ApiError implements MeaError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The card the error is about, or null. */
    private String cardId;

    public ApiError withCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public String getCardId() {
        return cardId;
    }

    public ApiError(MeaError error) {
        this(error.getCode(), error.getMessage());
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** The error with its standard name as message. */
    public ApiError(int code) {
        this(code, MeaErrorCode.getName(code));
    }
}
