// Stand-in for the card payment engine's missing core: CryptogramDataType.
package com.sylatix.mchipengine.walletinterface.walletcommonenumeration;

public enum CryptogramDataType {
    DE55, UCAF
}
