// Stand-in for the card payment engine's missing core: the card data common to every kind of transaction.
package com.sylatix.mchipengine.walletinterface.walletprofile;

public interface CommonData {
    byte[] getCardCountryCode();

    byte[] getPan();

    String getAccountType();

    String getProductType();

    boolean isTransactionIdRequired();
}
