/*
 * Empty package-private class with no fields, methods or constructors.
 */
package com.microblink.entities.recognizers.photopay.belgium.slip;

class BelgiumSlipRecognizerTemplate {
}
