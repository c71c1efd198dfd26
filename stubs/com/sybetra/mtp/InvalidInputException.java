// Stand-in for the wallet SDK's missing internals: a call got input it cannot use.
package com.sybetra.mtp;

class InvalidInputException extends Exception {
    InvalidInputException(String message) {
        super(message);
    }
}
