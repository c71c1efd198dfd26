/*
 * Holds the bytes under tag 9F1D as an MChipByteArray and tests a bit of byte 0 or checks for
 * all-zero content. No constructor sets value, so parse comes first.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

import java.util.Arrays;

public class TerminalRiskData extends DataElement {

    public final boolean hasBit2Set() {
        // True when bit 0x04 of byte 0 is set; 0x05 gives true, 0x03 gives false.
        return (((MChipByteArray) super.getValue()).getByte(0x0) & 0x4) == 0x4;
    }

    public final boolean isAllZero() {
        // A null or empty value counts as all zero instead of failing.
        if (super.getValue() == null || ((MChipByteArray) super.getValue()).getLength() == 0) { return true; }
        return Arrays.equals(
            ((MChipByteArray) super.getValue()).getBytes(),
            new byte[((MChipByteArray) super.getValue()).getLength()]
        );
    }

    public final boolean hasNonZeroBytes() {
        // Unlike isAllZero, this compares against a fixed eight-byte zero array, so a value of any
        // other length reports true and a null value fails.
        return !Arrays.equals(
            ((MChipByteArray) super.getValue()).getBytes(),
            new byte[8]
        );
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F1D");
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
                return new TerminalRiskData();
            }
        };
    }
}
