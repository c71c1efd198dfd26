/*
 * Stores the bytes under tag 5F21 and, as value, their hex string from toHexString rather than
 * decoded text; with no constructor of its own, value stays null until parse.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

public final class CardholderFirstName extends DataElement {

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        super.parse(raw);
        super.setValue(raw.toHexString());
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("5F21");
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new CardholderFirstName();
            }
        };
    }
}
