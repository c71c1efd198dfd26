/*
 * Holds a packed integer code and its flags, with bit-mask accessors.
 */
package app.result.model;

public class PackedCode {

    public PackedCode() {
    }

    public int value;
    public int flags;

    public int lowWord() {
        return value & 0xffff;
    }

    public int valueWithoutHighBits() {
        // From 0x30000 upward the low 16 bits are cleared, so 0x30005 gives 0x30000, while 0x2FFFF
        // and negatives come back unchanged.
        if (value >= 0x30000)
            return value & 0xffff0000;
        else
            return value;
    }

    public int flagsWithoutLowBits() {
        // Clears the lowest four bits, so 0x1F gives 0x10.
        return flags & ~0xf;
    }

}
