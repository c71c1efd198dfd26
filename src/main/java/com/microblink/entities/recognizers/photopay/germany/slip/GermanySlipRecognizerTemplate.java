package com.microblink.entities.recognizers.photopay.germany.slip;

/**
 * Template for the German payment slip recognizer.
 */
class GermanySlipRecognizerTemplate {
    /**
     * Has no state or behavior. The constructor does nothing.
     */
    public GermanySlipRecognizerTemplate() {}
}
