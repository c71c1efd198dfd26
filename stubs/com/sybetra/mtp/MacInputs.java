// Stand-in for the wallet SDK's missing internals: the inputs of a transaction MAC computation.
package com.sybetra.mtp;

class MacInputs {
    private final BaseSwipeableBinding macKey;
    private final BaseSwipeableBinding transactionData;
    private final BaseSwipeableBinding unpredictableNumber;
    private final BaseSwipeableBinding counter;
    private final BaseSwipeableBinding cvmResult;

    MacInputs(BaseSwipeableBinding macKey, BaseSwipeableBinding transactionData, BaseSwipeableBinding unpredictableNumber,
              BaseSwipeableBinding counter, BaseSwipeableBinding cvmResult) {
        this.macKey = macKey;
        this.transactionData = transactionData;
        this.unpredictableNumber = unpredictableNumber;
        this.counter = counter;
        this.cvmResult = cvmResult;
    }

    BaseSwipeableBinding getMacKey() {
        return macKey;
    }

    BaseSwipeableBinding getTransactionData() {
        return transactionData;
    }

    BaseSwipeableBinding getUnpredictableNumber() {
        return unpredictableNumber;
    }

    BaseSwipeableBinding getCounter() {
        return counter;
    }

    BaseSwipeableBinding getCvmResult() {
        return cvmResult;
    }
}
