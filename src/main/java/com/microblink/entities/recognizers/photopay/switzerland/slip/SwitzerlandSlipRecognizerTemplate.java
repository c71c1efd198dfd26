/*
 * Declares an empty package-private class with only a public no-argument constructor.
 */
package com.microblink.entities.recognizers.photopay.switzerland.slip;

class SwitzerlandSlipRecognizerTemplate {

    public SwitzerlandSlipRecognizerTemplate() {}
}
