/*
 * Stores the code under tag 5F2A as the hex string of its bytes in value, not as a number, beside
 * the bytes in rawBytes.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;
import utils.NumericUtils;

public class TransactionCurrencyCode extends DataElement {

    public TransactionCurrencyCode() {
        try {
            MChipByteArray initial = MChipByteArray.get(2);
            super.parse(initial);
            super.setValue(initial.toHexString());
        } catch (DataException ignored) {}
    }

    public TransactionCurrencyCode(final Character value) throws DataException {
        // Defaults come first, so a null Character keeps them.
        this();
        if (value != null) {
            // Encodes the char and pads it with 0x00 through padLeading(2), then stores both
            // forms; super.parse leaves value alone, though this.parse would yield the same hex
            // string.
            MChipByteArray initial = MChipByteArray.of(NumericUtils.encode(value)).padLeading(2, (byte) 0x00);
            super.setValue(initial.toHexString());
            super.parse(initial);
        }
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("5F2A");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        super.setValue(raw.toHexString());
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new TransactionCurrencyCode();
            }
        };
    }
}
