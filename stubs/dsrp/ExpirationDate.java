// Stand-in for the card payment engine's missing core: a card's expiry date (YYMMDD, BCD).
package dsrp;

import com.sylatix.mchipengine.utils.MChipByteArray;

public final class ExpirationDate {
    private final MChipByteArray value;

    public ExpirationDate(byte[] value) {
        this.value = MChipByteArray.of(value);
    }

    public MChipByteArray getValue() {
        return value;
    }
}
