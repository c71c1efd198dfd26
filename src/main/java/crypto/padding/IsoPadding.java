/*
 * Ends data with byte 0x80 at offset and zeroes every byte after it, copying into a longer array
 * when needed.
 */
package crypto.padding;

/**
 * A padder that adds ISO7816-4 padding to a block.
 */
public class IsoPadding extends BlockPadding {
    public int blockSize;
    public boolean padWhenFull;

    public IsoPadding(int blockSize, boolean padWhenFull) {
        this.blockSize = blockSize;
        this.padWhenFull = padWhenFull;
    }

    public byte[] padBlock(byte[] input, int offset) {
        byte[] padded = input;

        // Example: blockSize 8, a 5-byte input and offset 5. Since 5 % 8 is nonzero, an 8-byte
        // copy is made with 0x80 at index 5 and zeros at 6 and 7.
        if ((input.length == offset && padWhenFull) || (input.length % blockSize != 0)) {
            padded = new byte[(input.length / blockSize + 1) * blockSize];
            System.arraycopy(input, 0, padded, 0, input.length);
        }

        padded[offset] = (byte) -128;
        for (int i = offset + 1; i < padded.length; ++i) {
            padded[i] = 0;
        }

        return padded;
    }
}
