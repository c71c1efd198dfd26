/*
 * Reads only the first byte under tag 9F7E into value as a byte and tests its two lowest bits.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;
import utils.ByteUtils;

public class MobileSupportIndicator extends DataElement {

    public final boolean isFlag0Set() {
        // Bit numbering follows ByteUtils.isBitSet; value must be set by parse first.
        return ByteUtils.isBitSet((byte)super.getValue(), 0);
    }

    public final boolean isFlag1Set() {
        return ByteUtils.isBitSet((byte)super.getValue(), 1);
    }

    public final boolean hasAnyFlag() {
        // Masks the two lowest bits, so 0x06 gives true through 0x02 while 0x04 gives false.
        return (((byte) super.getValue() & 0x3)) != 0x00;
    }
    
    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F7E");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        // Any bytes after the first stay only in rawBytes.
        super.setValue((byte)(raw.getByte(0)));
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new MobileSupportIndicator();
            }
        };
    }
}
