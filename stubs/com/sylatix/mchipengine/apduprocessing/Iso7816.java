// Stand-in for the card payment engine's missing core: ISO 7816-4 header offsets.
package com.sylatix.mchipengine.apduprocessing;

public final class Iso7816 {
    public static final int CLA_OFFSET = 0;
    public static final int INS_OFFSET = 1;
    public static final int P1_OFFSET = 2;
    public static final int P2_OFFSET = 3;

    private Iso7816() {
    }
}
