// Stand-in for the card payment engine's missing core: the SELECT command, its data is the file (AID) name.
package com.sylatix.mchipengine.apduprocessing.commands;

import com.sylatix.mchipengine.apduprocessing.CommandApdu;
import com.sylatix.mchipengine.utils.MChipByteArray;

import engine.error.SimpleEngineException;

public class SelectCommandApdu extends CommandApdu {
    private MChipByteArray fileName;

    public SelectCommandApdu(byte[] value) throws SimpleEngineException {
        super(value);
    }

    @Override
    public void parse() {
        fileName = getLength() > 5 ? MChipByteArray.of(getDataC()) : MChipByteArray.get(0);
    }

    public MChipByteArray getFileName() {
        return fileName;
    }
}
