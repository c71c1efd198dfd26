// Stand-in for the card payment engine's missing core: a card profile as the wallet hands it to the engine.
package com.sylatix.mchipengine.walletinterface.walletprofile;

public interface MChipEngineProfile {
    CommonData getCommonData();

    DsrpData getDsrpProfileData();
}
