// Stand-in for the card payment engine's missing core: InvalidProfileException.
package com.sylatix.mchipengine.walletinterface.walletexceptions;

public class InvalidProfileException extends Exception {
    public InvalidProfileException(String message) {
        super(message);
    }
}
