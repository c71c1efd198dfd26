package com.sylatix.mchipengine.apduprocessing;

import engine.error.EngineErrorException;
import response.ResponseContext;
import response.ResponseDataSource;
import validation.InvalidInputException;

import com.sylatix.mchipengine.utils.MChipByteArray;

/**
 * Represents the data sent when answering to one of the C-APDUs.
 */
public class ResponseApdu {

    /**
     * This stays null after the no-argument constructor until setData or setDataFrom runs, and
     * getBytes throws NullPointerException before then.
     */
    public MChipByteArray data;

    /**
     * Constructs a new ResponseApdu with the specified SW1+SW2 status words.
     *
     * @param statusWords the status words that make up the data of the ResponseApdu
     */
    public ResponseApdu(char statusWords) {
        data = MChipByteArray.of(statusWords);
    }

    /**
     * Constructs a new ResponseApdu instance without specifying the data or status words. The
     * data is set later with {@link #setData(MChipByteArray)} or
     * {@link #setDataFrom(ResponseDataSource)}.
     */
    public ResponseApdu() {
    }

    // Hook for subclasses; does nothing by default.
    public void apply(ResponseContext cont) throws EngineErrorException {
    }

    public final byte[] getBytes() {
        return data.getBytes();
    }

    public final void setData(MChipByteArray data2) throws InvalidInputException {
        if (data2 == null) {
            throw new InvalidInputException("Null input: data");
        }

        data = data2;
        // Status 9000 (success) is appended after the data, so callers pass data without status
        // words. The object is kept by reference, not copied.
        data.appendChar((char) 0x9000);
    }

    public final void setDataFrom(ResponseDataSource d) throws InvalidInputException {
        // d must not be null; only the data it returns is checked.
        MChipByteArray tmp = d.getData();
        if (tmp == null) {
            throw new InvalidInputException("Null input: data");
        }

        data = tmp;
        data.appendChar((char) 0x9000);
    }

}
