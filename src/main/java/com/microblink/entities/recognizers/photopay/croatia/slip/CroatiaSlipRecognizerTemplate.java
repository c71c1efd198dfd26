/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.microblink.entities.recognizers.photopay.croatia.slip;

class CroatiaSlipRecognizerTemplate {

    public CroatiaSlipRecognizerTemplate() {
    }

}
