// Stand-in for the wallet SDK's missing internals: a card whose verification model can be asked for.
package com.sybetra.mtp;

interface CvmModelProvider {
    /** The card's verification model for the payment context. */
    CardCvmModel getCvmModel(PaymentContext context);

    String getCardId();
}
