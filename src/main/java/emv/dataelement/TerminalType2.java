/*
 * Keeps the single byte under tag 9F35 as a Byte in value, with the full input in rawBytes.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

public class TerminalType2 extends DataElement {

    public TerminalType2() {
        try {
            // Passing null takes the empty-input path of parse, so every new instance starts with
            // one zero byte.
            this.parse(null);
        } catch (DataException ignored) {}
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F35");
    }

    /** A missing or empty value is stored as a single zero byte. */
    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        if (raw == null || raw.getLength() == 0) {
            super.parse(MChipByteArray.of((byte)0x00));
            super.setValue((byte)0x00);
        } else {
            super.parse(raw);
            // Only byte 0 becomes value; input 22 01 gives value 0x22 while rawBytes keeps both
            // bytes.
            super.setValue(raw.getByte(0));
        }
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new TerminalType2();
            }
        };
    }
}
