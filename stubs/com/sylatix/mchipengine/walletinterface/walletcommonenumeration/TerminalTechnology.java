// Stand-in for the card payment engine's missing core: TerminalTechnology.
package com.sylatix.mchipengine.walletinterface.walletcommonenumeration;

public enum TerminalTechnology {
    CONTACTLESS_MAGSTRIPE, CONTACTLESS_EMV, UNKNOWN
}
