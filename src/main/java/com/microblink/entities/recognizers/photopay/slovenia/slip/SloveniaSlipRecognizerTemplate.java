/*
 * Package-private class whose only member is an empty public constructor.
 */
package com.microblink.entities.recognizers.photopay.slovenia.slip;

class SloveniaSlipRecognizerTemplate {

    public SloveniaSlipRecognizerTemplate() {}

}
