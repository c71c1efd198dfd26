// Stand-in for the wallet SDK's missing internals: turns an SDK exception into the error value the listeners get.
package com.sybetra.mtp;

final class ErrorMapper {
    ErrorMapper() {
    }

    /** Storage errors keep their code; crypto failures are 301, bad input 505, anything else 501. */
    static MeaError toMeaError(Exception e) {
        if (e instanceof StorageException) {
            return new ApiError(((StorageException) e).getCode(), e.getMessage());
        }
        if (e instanceof MeaCryptoException) {
            return new ApiError(301, e.getMessage());
        }
        if (e instanceof InvalidInputException) {
            return new ApiError(505, e.getMessage());
        }
        return new ApiError(501, e.getMessage());
    }

    MeaError fromStorageException(StorageException e) {
        return toMeaError(e);
    }
}
