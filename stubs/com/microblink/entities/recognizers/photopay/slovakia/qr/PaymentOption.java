// Stand-in for Microblink's Slovak QR payment kinds.
package com.microblink.entities.recognizers.photopay.slovakia.qr;

public enum PaymentOption {
    PAYMENT_ORDER, STANDING_ORDER, DIRECT_DEBIT
}
