/*
 * Holds the three bytes under tag 9F33 as an MChipByteArray and answers bit tests on its second
 * byte. The default constructor installs the buffer from MChipByteArray.get(3), so the checks have
 * a value before any parse.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

import java.util.Arrays;

public class TerminalCapabilities extends DataElement {

    public TerminalCapabilities() {
        try {
            MChipByteArray initial = MChipByteArray.get(3);
            super.parse(initial);
            super.setValue(initial);
        }
        catch (DataException ignored) { }
    }

    public final boolean hasTwoFlags() {
    	// Both 0x20 and 0x40 must be set in byte 1; 0x60 gives true, 0x20 alone gives false.
    	return ((((MChipByteArray) super.getValue()).getByte(1) & 0x20) != 0) &&
            ((((MChipByteArray) super.getValue()).getByte(1) & 0x40) != 0);
    }

    public final boolean isFirstMode() {
    	// Only the top five bits count, so 0x20 through 0x27 match but 0x60 does not.
    	return (((MChipByteArray) super.getValue()).getByte(1) & 0xF8) == 0x20;
    }

    public final boolean isSecondMode() {
    	// Exact match on byte 1: any extra bit, such as 0x09, gives false.
    	return ((MChipByteArray) super.getValue()).getByte(1) == 0x08;
    }

    public final boolean isThirdMode() {
    	return (((MChipByteArray) super.getValue()).getByte(1) & 0xF8) == 0x40;
    }

    public final boolean hasNonZeroBytes() {
        // Compares with a three-byte zero array, so a value of any other length counts as non-zero
        // even when all its bytes are zero.
        return !Arrays.equals(
            ((MChipByteArray) super.getValue()).getBytes(),
            new byte[3]
        );
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F33");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        super.setValue(raw);
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new TerminalCapabilities();
            }
        };
    }
}
