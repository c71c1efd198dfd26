/*
 * Keeps the bytes under tag 9F4E as they are, with no decoding.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

public class MerchantNameAndLocation extends DataElement {

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F4E");
    }

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        // value is the very object passed in, so later changes to the caller's array show through
        // getValue.
        super.setValue(raw);
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new MerchantNameAndLocation();
            }
        };
    }
}
