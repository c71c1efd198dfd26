// Stand-in for the wallet SDK's missing internals: the wallet's local storage failed.
package com.sybetra.mtp;

class StorageException extends Exception {
    private final int code;

    StorageException(String message) {
        this(message, 501);
    }

    StorageException(String message, int code) {
        super(message);
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
