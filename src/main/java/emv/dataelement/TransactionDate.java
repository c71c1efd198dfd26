/*
 * Holds the date bytes under tag 9A as an MChipByteArray, with value and rawBytes taken from the
 * same input.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;
import com.sylatix.mchipengine.utils.MChipDate;

import exceptions.DataException;
import utils.ByteUtils;

public class TransactionDate extends DataElement {

    public TransactionDate() {
        try {
            MChipByteArray initial = MChipByteArray.get(3);
            super.parse(initial);
            super.setValue(initial);
        } catch (DataException ignored) {}
    }

    public TransactionDate(final MChipDate value) throws DataException {
        this();
        // Unlike the other value constructors there is no null check; a null date goes straight to
        // ByteUtils.dateToBytes.
        MChipByteArray initial = ByteUtils.dateToBytes(value);
        // value is the array dateToBytes returned, while rawBytes holds MChipByteArray.of of it.
        super.setValue(initial);
        super.parse(initial);
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9A");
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
                return new TransactionDate();
            }
        };
    }
}
