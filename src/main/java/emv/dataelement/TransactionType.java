/*
 * Keeps the one byte under tag 9C as a Byte in value, next to the raw input.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

public class TransactionType extends DataElement {

    public TransactionType() {
        try {
            // Goes through the overridden parse, so value is byte 0 of the default buffer.
            this.parse(MChipByteArray.get(1));
        } catch (DataException ignored) {}
    }

    public TransactionType(final Byte value) throws DataException {
        this();
        if (value != null) {
            // The Byte is stored as given and a one-byte array of it becomes rawBytes; a null Byte
            // keeps the default.
            super.setValue(value);
            super.parse(MChipByteArray.of(value.byteValue()));
        }
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9C");
    }

    /** A missing or empty value is stored as null. */
    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        // super.parse runs even for null input, so what happens then rests on MChipByteArray.of.
        super.parse(raw);
        super.setValue(raw == null ? null : ((raw.getLength() == 0) ? null : raw.getByte(0)));
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new TransactionType();
            }
        };
    }
}
