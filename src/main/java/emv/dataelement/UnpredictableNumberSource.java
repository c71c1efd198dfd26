/*
 * Reads the bytes under tag 9F6A into a number via ByteUtils.bytesToInt, held in value, beside the
 * bytes in rawBytes.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;
import utils.ByteUtils;

public class UnpredictableNumberSource extends DataElement {

    public UnpredictableNumberSource() {
        try {
            // Gives even a new instance a value, decoded from the MChipByteArray.get(4) buffer.
            MChipByteArray initial = MChipByteArray.get(4);
            super.parse(initial);
            super.setValue(ByteUtils.bytesToInt(initial.getBytes()));
        } catch (DataException ignored) {}
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F6A");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        // Only the bytesToInt result is kept as value; the bytes themselves stay in rawBytes.
        super.setValue(ByteUtils.bytesToInt(raw.getBytes()));
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new UnpredictableNumberSource();
            }
        };
    }
}
