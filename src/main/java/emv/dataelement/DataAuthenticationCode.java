/*
 * Holds the element under tag 9F45 uninterpreted: parse stores the given MChipByteArray object
 * itself as value and MChipByteArray.of of it as rawBytes.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

public final class DataAuthenticationCode extends DataElement {

    /**
     * Sets nothing, so value and rawBytes stay null until parse runs.
     */
    public DataAuthenticationCode() {
        super();
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F45");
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
                return new DataAuthenticationCode();
            }
        };
    }
}
