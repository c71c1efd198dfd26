// Stand-in for the card payment engine's missing core: a command handler that checks the C-APDU header, length and Le
// against what its subclass expects, parses it and lets the subclass build the answer.
package payment.select;

import com.sylatix.mchipengine.apduprocessing.CommandApdu;
import com.sylatix.mchipengine.apduprocessing.CommandHandler;
import com.sylatix.mchipengine.apduprocessing.ProcessingContext;
import com.sylatix.mchipengine.apduprocessing.ResponseApdu;
import com.sylatix.mchipengine.utils.MChipByteArray;

import java.util.Arrays;

import engine.error.ErrorCode;
import engine.error.SimpleEngineException;

public abstract class ApduProcessor implements CommandHandler {
    protected CommandApdu command;
    protected ProcessingContext processingContext;
    private Byte expectedCla;
    private Byte expectedP1;
    private Byte expectedP2;
    private int minLength;
    private int maxLength = 255;
    private boolean leExpected;
    private MChipByteArray expectedData;
    private ResponseApdu response;

    protected final void setExpectedCla(byte cla) {
        expectedCla = cla;
    }

    protected final void setExpectedP1(byte p1) {
        expectedP1 = p1;
    }

    protected final void setExpectedP2(byte p2) {
        expectedP2 = p2;
    }

    protected final void setDataLengthRange(byte min, byte max) {
        minLength = min & 0xFF;
        maxLength = max & 0xFF;
    }

    protected final void expectLe() {
        leExpected = true;
    }

    protected final void setExpectedData(MChipByteArray data) {
        expectedData = data;
    }

    public abstract CommandApdu parseCommand(byte[] raw) throws SimpleEngineException;

    public abstract ResponseApdu process() throws SimpleEngineException;

    @Override
    public void process(byte[] capdu, ProcessingContext ctx) throws SimpleEngineException {
        processingContext = ctx;
        if (expectedCla != null && capdu[0] != expectedCla) {
            throw new SimpleEngineException(ErrorCode.CLASS_NOT_SUPPORTED);
        }
        if ((expectedP1 != null && capdu[2] != expectedP1) || (expectedP2 != null && capdu[3] != expectedP2)) {
            throw new SimpleEngineException(ErrorCode.WRONG_P1P2_PARAMETERS);
        }
        int lc = capdu.length > 4 ? capdu[4] & 0xFF : 0;
        if (lc < minLength || lc > maxLength) {
            throw new SimpleEngineException(ErrorCode.INVALID_LC_BYTE);
        }
        int expectedLength = 5 + lc + (leExpected ? 1 : 0);
        if (capdu.length != expectedLength) {
            throw new SimpleEngineException(capdu.length == expectedLength - 1 && leExpected
                    ? ErrorCode.INVALID_LE_BYTE : ErrorCode.WRONG_COMMAND_LENGTH);
        }
        if (expectedData != null && !Arrays.equals(expectedData.getBytes(), Arrays.copyOfRange(capdu, 5, 5 + lc))) {
            throw new SimpleEngineException(ErrorCode.COMMAND_INCOMPATIBLE);
        }
        command = parseCommand(capdu);
        response = process();
    }

    @Override
    public ResponseApdu buildResponse() {
        return response;
    }
}
