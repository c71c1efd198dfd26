/*
 * Keeps the bytes under tag 9F4C uninterpreted: value is the parsed MChipByteArray object and
 * rawBytes holds MChipByteArray.of of it.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

public final class IccDynamicNumber extends DataElement {

    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        // With no constructor of its own, value stays null until this runs.
        super.parse(raw);
        super.setValue(raw);
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F4C");
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new IccDynamicNumber();
            }
        };
    }
}
