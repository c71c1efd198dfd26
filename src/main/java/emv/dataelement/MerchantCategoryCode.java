/*
 * Reads tag 9F15 into a short value and checks it against a fixed set of four codes.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;
import utils.ByteUtils;

public class MerchantCategoryCode extends DataElement {

    /**
     * Casting value to short needs parse to have run, since value is null before that; any number
     * outside the four gives false.
     */
    public final boolean isSpecialCategory() {
        return (
            ((short) super.getValue()) == (short)0x4111 ||
            ((short) super.getValue()) == (short)0x4131 ||
            ((short) super.getValue()) == (short)0x4784 ||
            ((short) super.getValue()) == (short)0x7523
        );
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F15");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        // The (short) cast narrows whatever bytesToNumber returns before it is stored.
        super.setValue((short) ByteUtils.bytesToNumber(raw.getBytes()));
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new MerchantCategoryCode();
            }
        };
    }
}
