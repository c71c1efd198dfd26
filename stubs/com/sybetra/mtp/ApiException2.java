// Stand-in for the wallet SDK's missing internals: a wallet server or store call failed.
package com.sybetra.mtp;

class ApiException2 extends Exception {
    ApiException2(String message) {
        super(message);
    }
}
