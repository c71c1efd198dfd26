/*
 * An empty package-private class whose only member is a no-argument constructor.
 */
package com.microblink.entities.recognizers.photopay.uk.slip;

class UnitedKingdomSlipRecognizerTemplate {

    public UnitedKingdomSlipRecognizerTemplate() {
    }

}
