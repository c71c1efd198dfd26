/*
 * Holds the amount under tag 9F02 as two forms: the bytes in rawBytes and, in value, the Long that
 * NumericUtils.decode yields. Instances come from the default constructor, the Long constructor or
 * parse, and getBuilder gives the registry a factory for fresh default instances.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;
import utils.NumericUtils;

public class AmountAuthorized extends DataElement {

    public AmountAuthorized() {
        // A DataException during this setup is dropped, so rawBytes or value can stay null.
        try {
            MChipByteArray localBuffer = MChipByteArray.get(6);
            super.parse(localBuffer);
            super.setValue((long) NumericUtils.decode(localBuffer.getBytes()));
        } catch (DataException ignored) {}
    }

    public AmountAuthorized(final Long value) throws DataException {
        // Default setup runs first, so a null argument leaves that default in place.
        this();
        if (value != null) {
            // The given Long is stored as is; super.parse only sets rawBytes and never decodes
            // back into value.
            super.setValue(value);
            super.parse(MChipByteArray.of(NumericUtils.encode(value)).padLeading(6, (byte) 0x00));
        }
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F02");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        super.setValue((long)NumericUtils.decode(raw.getBytes()));
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new AmountAuthorized();
            }
        };
    }
}
