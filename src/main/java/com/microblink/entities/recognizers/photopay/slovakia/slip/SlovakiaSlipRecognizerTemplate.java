/*
 * Empty package-private class with only a no-argument constructor.
 */
package com.microblink.entities.recognizers.photopay.slovakia.slip;

class SlovakiaSlipRecognizerTemplate {

    public SlovakiaSlipRecognizerTemplate() {}
}
