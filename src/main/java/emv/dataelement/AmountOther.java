/*
 * Mirrors the authorized amount but under tag 9F03: value is the Long from NumericUtils.decode and
 * rawBytes keeps the bytes.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;
import utils.NumericUtils;

public class AmountOther extends DataElement {

    public AmountOther() {
        try {
            MChipByteArray localBuffer = MChipByteArray.get(6);
            super.parse(localBuffer);
            super.setValue((long) NumericUtils.decode(localBuffer.getBytes()));
        } catch (DataException ignored) {}
    }

    public AmountOther(final Long value) throws DataException {
        // Defaults come first, so passing null keeps the buffer from MChipByteArray.get(6).
        this();
        if (value != null) {
            // Calling super.parse rather than this.parse keeps the caller's Long in value instead
            // of decoding it again.
            super.setValue(value);
            super.parse(MChipByteArray.of(NumericUtils.encode(value)).padLeading(6, (byte) 0x00));
        }
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F03");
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
                return new AmountOther();
            }
        };
    }
}
