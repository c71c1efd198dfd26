/*
 * Declares an empty package-private class whose only member is a public no-argument constructor.
 */
package com.microblink.entities.recognizers.photopay.czechia.slip;

class CzechiaSlipRecognizerTemplate {

    public CzechiaSlipRecognizerTemplate() {
    }
}
