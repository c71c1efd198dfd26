/*
 * Wraps command bytes by passing them to the CommandApdu constructor. Its parse method is empty,
 * so no fields are extracted from the body.
 */
package payment.select;

import com.sylatix.mchipengine.apduprocessing.CommandApdu;
import com.sylatix.mchipengine.utils.MChipByteArray;
import engine.error.SimpleEngineException;

/**
 * Command APDU whose body is not parsed.
 */
public final class RawApdu extends CommandApdu {
    static {
        MChipByteArray.of((byte) 0x83);
    }

    public RawApdu(byte[] raw) throws SimpleEngineException {
        super(raw);
    }

    @Override
    public final void parse() {

    }
}
