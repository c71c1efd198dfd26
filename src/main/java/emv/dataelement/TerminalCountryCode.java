/*
 * Holds the numeric code under tag 9F1A as a Long in value and its encoded bytes in rawBytes;
 * isUnset and isUnitedStates compare that Long.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;
import utils.NumericUtils;

public class TerminalCountryCode extends DataElement {

    public TerminalCountryCode() {
        try {
            MChipByteArray initial = MChipByteArray.get(2);
            super.parse(initial);
            super.setValue((long) NumericUtils.decode(initial.getBytes()));
        } catch (DataException ignored) {}
    }

    public TerminalCountryCode(final Character value) throws DataException {
        // Defaults come first, so a null Character keeps the default value.
        this();
        if (value != null) {
            // The char widens to its numeric value: (char) 840 stores 840L, which makes
            // isUnitedStates true.
            super.setValue((long)value);
            super.parse(MChipByteArray.of(NumericUtils.encode(value)).padLeading(2, (byte) 0x00));
        }
    }

    public final boolean isUnset() {
        // The cast unboxes a Long, which holds because every setValue here stores a Long.
        return ((long) super.getValue()) == 0x0000;
    }

    public final boolean isUnitedStates() {
        return ((long) super.getValue()) == 840L;
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F1A");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        super.setValue((long) NumericUtils.decode(raw.getBytes()));
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new TerminalCountryCode();
            }
        };
    }
}
