package com.sylatix.mchipengine.apduprocessing;

import engine.error.ErrorCode;
import engine.error.SimpleEngineException;
import logging.Logger;
import support.Wipeable;
import support.Wiper;

import com.sylatix.mchipengine.utils.MChipByteArray;

/**
 * Represents and stores all the basic information about a Command APDU.
 * The class also handles the APDU's data by parsing it in function of the ISO-7816-4 command.
 */
public abstract class CommandApdu implements Wipeable {

    private final byte[] mValue;
    protected Logger mLogger;

    /**
     * Creates a new Command APDU from the input bytes.
     *
     * @param value an array of bytes that is to be parsed as a Command APDU
     * @throws SimpleEngineException if the value is null or shorter than four bytes
     */
    public CommandApdu(byte[] value) throws SimpleEngineException {
        // Four bytes covers only the CLA, INS, P1 and P2 header. Lc is not required, so getLc and
        // getDataC throw ArrayIndexOutOfBoundsException on a four-byte APDU.
        if (value == null || value.length < 4) {
            throw new SimpleEngineException(ErrorCode.WRONG_COMMAND_LENGTH);
        }
        // The caller's array is kept without copying, so wipe() also clears the caller's array.
        mValue = value;
        mLogger = ProcessingContext.getLogger();
        // parse() runs inside this constructor, before any subclass field initializers, so values
        // a subclass sets in parse can be overwritten by those initializers.
        parse();
    }

    public final byte getCla() {
        return mValue[Iso7816.CLA_OFFSET];
    }

    public byte[] getDataC() {
        // The mask makes Lc unsigned: a byte of 0x85 gives 133, not -123.
        int length = 0xFF & getLc();
        byte[] ar = new byte[length];
        // The command data starts right after the Lc byte.
        System.arraycopy(mValue, 5, ar, 0, length);
        return ar;
    }

    public final byte getIns() {
        return mValue[Iso7816.INS_OFFSET];
    }

    public final byte getLc() {
        return mValue[4];
    }

    public final byte getLe() {
        // Le is read as the last byte of the array.
        return mValue[mValue.length - 1];
    }

    public final int getLength() {
        return mValue.length;
    }

    public final byte getP1() {
        return mValue[Iso7816.P1_OFFSET];
    }

    public final byte getP2() {
        return mValue[Iso7816.P2_OFFSET];
    }

    // The parsing is left to subclasses that implement specific commands.
    public abstract void parse();

    @Override
    public String toString() {
        mLogger.d("C-APDU: %s", "[" + "Raw" + "=" + MChipByteArray.of(mValue).toHexString() + "\n" + String.format("P1=%02X, P2=%02X, Lc=%02X", getP1(), getP2(), getLc()) + "]");
        return "CommandApdu";
    }


    @Override
    public void wipe() {
        Wiper.wipe(mValue);
    }
}
