// Stand-in for the wallet SDK's missing internals: a server answer lacks what it must hold.
package com.sybetra.mtp;

class ValidationException extends Exception {
    ValidationException(String message) {
        super(message);
    }
}
