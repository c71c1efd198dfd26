/*
 * Holds the number under tag 9F37 as an MChipByteArray, built from a default buffer, a byte array,
 * an Integer through ByteUtils.intToBytes, or parse.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;
import utils.ByteUtils;

public class UnpredictableNumber extends DataElement {

    public UnpredictableNumber() {
        try {
            MChipByteArray initial = MChipByteArray.get(4);
            super.parse(initial);
            super.setValue(initial);
        } catch (DataException ignored) {}
    }

    /**
     * A literal null argument does not compile, since this and the Integer constructor both accept
     * it and neither is more specific; a null typed as byte[] keeps the default buffer.
     */
    public UnpredictableNumber(final byte[] raw) throws DataException {
        this();
        if (raw != null) {
            MChipByteArray initial = MChipByteArray.of(raw);
            super.setValue(initial);
            super.parse(initial);
        }
    }

    public UnpredictableNumber(final Integer value) throws DataException {
        // A null Integer keeps the default buffer; otherwise value and rawBytes both come from the
        // intToBytes result.
        this();
        if (value != null) {
            MChipByteArray initial = MChipByteArray.of(ByteUtils.intToBytes(value));
            super.setValue(initial);
            super.parse(initial);
        }
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F37");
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
                return new UnpredictableNumber();
            }
        };
    }
}
