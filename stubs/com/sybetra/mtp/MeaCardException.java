// Stand-in for the wallet SDK's missing internals: an operation on a card failed.
package com.sybetra.mtp;

public class MeaCardException extends MeaCheckedException {
    public MeaCardException(MeaError error) {
        super(error);
    }
}
