package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

/**
 * No initial value, so getValue is null until parse.
 */
public final class DataAuthenticationCode extends DataElement {

    public DataAuthenticationCode() {
        super();
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("9F45");
    }

    /** Only the value is stored; the raw bytes are left untouched. */
    @Override
    public final void parse(final MChipByteArray raw) {
        // rawBytes keeps its previous value, null on a new instance, so getRawBytes does not
        // reflect this input.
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
