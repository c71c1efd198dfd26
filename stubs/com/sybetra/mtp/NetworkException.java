// Stand-in for the wallet SDK's missing internals: a server could not be reached or answered with a transport failure.
package com.sybetra.mtp;

class NetworkException extends java.io.IOException {
    NetworkException(String message) {
        super(message);
    }
}
