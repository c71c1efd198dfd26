/*
 * Lists five product identifiers followed by an InvalidProduct constant.
 */
package com.microblink.secured;

public enum Product {
    Pdf417Mobi,
    PhotoPay,
    BlinkID,
    BlinkInput,
    BlinkCard,

    InvalidProduct;
}
