/*
 * Empty package-private class with no fields, methods or constructors.
 */
package com.microblink.entities.recognizers.photopay.austria.slip;

class AustriaSlipRecognizerTemplate {
}
