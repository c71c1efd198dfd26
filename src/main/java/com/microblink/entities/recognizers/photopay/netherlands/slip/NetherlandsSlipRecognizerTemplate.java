/*
 * Declares a package-private class with only an empty public no-argument constructor.
 */
package com.microblink.entities.recognizers.photopay.netherlands.slip;

class NetherlandsSlipRecognizerTemplate {
    public NetherlandsSlipRecognizerTemplate() {}
}
