/*
 * Package-private class with an empty public constructor and no state or behavior.
 */
package com.microblink.entities.recognizers.photopay.kosovo.slip;

class KosovoSlipRecognizerTemplate {
    public KosovoSlipRecognizerTemplate() {
    }
}
