// Stand-in for the card payment engine's missing core: CredentialsScope.
package com.sylatix.mchipengine.walletinterface.walletcommonenumeration;

public enum CredentialsScope {
    CONTACTLESS, DSRP
}
