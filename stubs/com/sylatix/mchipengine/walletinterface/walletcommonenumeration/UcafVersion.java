// Stand-in for the card payment engine's missing core: UcafVersion.
package com.sylatix.mchipengine.walletinterface.walletcommonenumeration;

public enum UcafVersion {
    V0, V0_PLUS
}
