// Stand-in for the card payment engine's missing core: ExtendedBool.
package com.sylatix.mchipengine.walletinterface.walletcommonenumeration;

public enum ExtendedBool {
    TRUE, FALSE, UNKNOWN
}
