// Stand-in for the card payment engine's missing core: TerminalType.
package com.sylatix.mchipengine.walletinterface.walletcommonenumeration;

public enum TerminalType {
    ATTENDED, UNATTENDED, UNKNOWN
}
