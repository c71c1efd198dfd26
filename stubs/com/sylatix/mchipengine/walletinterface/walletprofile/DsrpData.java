// Stand-in for the card payment engine's missing core: the remote-payment part of a card profile.
package com.sylatix.mchipengine.walletinterface.walletprofile;

import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.UcafVersion;

public interface DsrpData {
    byte[] getIssuerApplicationData();

    byte[] getExpirationDate();

    byte[] getTrack2EquivalentData();

    byte[] getAip();

    byte[] getPanSequenceNumber();

    byte[] getCvrMaskAnd();

    byte[] getDeclineConditions();

    byte[] getPaymentAccountReference();

    String getHostUmdConfig();

    String getCdCvmModel();

    UcafVersion getUcafVersion();
}
