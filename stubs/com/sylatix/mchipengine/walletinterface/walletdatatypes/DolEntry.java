// Stand-in for the card payment engine's missing core: one entry (tag, length) of a data object list.
package com.sylatix.mchipengine.walletinterface.walletdatatypes;

public class DolEntry {
    private final byte[] tag;
    private final int length;

    public DolEntry(byte[] tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public byte[] getTag() {
        return tag;
    }

    public int getLength() {
        return length;
    }
}
