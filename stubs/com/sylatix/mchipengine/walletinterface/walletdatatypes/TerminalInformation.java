// Stand-in for the card payment engine's missing core: what the wallet learns about the terminal.
package com.sylatix.mchipengine.walletinterface.walletdatatypes;

import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.ExtendedBool;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.TerminalTechnology;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.TerminalType;

public interface TerminalInformation {
    byte[] getCdolValues();

    byte[] getDiscretionaryDataByTag(String tag);

    byte[] getMerchantAndLocation();

    byte[] getPdolValues();

    TerminalTechnology getTerminalTechnology();

    TerminalType getTerminalType();

    ExtendedBool isCdCvmSupported();

    ExtendedBool isTwoTapSupported();
}
