/*
 * Builds the five-byte results under tag 95, forcing one bit through setBit(3, 0, bit3Set) at
 * construction and on every parse.
 */
package emv.dataelement;

import com.sylatix.mchipengine.utils.MChipByteArray;

import exceptions.DataException;

public class TerminalVerificationResults extends DataElement {

    public boolean bit3Set;

    public TerminalVerificationResults() {
        this(false);
    }

    public TerminalVerificationResults(final boolean bit3Set) {
        try {
            // The field is set before setBit reads it; changing bit3Set later affects only the
            // next parse, not bytes already stored.
            this.bit3Set = bit3Set;
            MChipByteArray out = MChipByteArray.get(5);
            out.setBit(3, 0, this.bit3Set);
            super.parse(out);
            super.setValue(out);
        } catch (DataException ignored) {}
    }

    /** Applies the stored flag to the given bytes before storing them. */
    @Override
    public final void parse(final MChipByteArray raw) throws DataException {
        // setBit runs on the caller's array itself, and that same object becomes value.
        raw.setBit(3, 0, bit3Set);
        super.parse(raw);
        super.setValue(raw);
    }

    @Override
    public final MChipByteArray getTag() {
        return MChipByteArray.of("95");
    }

    public static ElementBuilder getBuilder() {
        return new ElementBuilder() {
            @Override
            public final DataElement build() {
                return new TerminalVerificationResults();
            }
        };
    }
}
