// Stand-in for Microblink's Croatian barcode slip kinds; the core gives the index.
package com.microblink.entities.recognizers.photopay.croatia;

public enum CroatiaBarcodeSlipIdType {
    HUB1, HUB3, UNKNOWN
}
