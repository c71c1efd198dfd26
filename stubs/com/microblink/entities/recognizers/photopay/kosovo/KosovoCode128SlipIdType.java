// Stand-in for Microblink's Kosovo Code 128 slip kinds; the core gives the index.
package com.microblink.entities.recognizers.photopay.kosovo;

public enum KosovoCode128SlipIdType {
    UTILITY, TAX, UNKNOWN
}
