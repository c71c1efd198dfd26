// Stand-in for the wallet SDK's missing internals: a remote-management (CMS-D) operation failed, with its error code.
package com.sybetra.mtp;

class ServiceException extends Exception {
    private final CmsDErrorCode errorCode;

    ServiceException(String message, CmsDErrorCode errorCode) {
        this(message, errorCode, null);
    }

    ServiceException(String message, CmsDErrorCode errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    CmsDErrorCode getErrorCode() {
        return errorCode;
    }
}
