package crypto.padding;

/** A block padder: pads the input from offset up to a whole number of blocks. */
public abstract class BlockPadding {
    public abstract byte[] padBlock(byte[] input, int offset);
}
