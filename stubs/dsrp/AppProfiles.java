// Stand-in for the card payment engine's missing core: the applications of a card profile and the PPSE answer listing them.
package dsrp;

import com.sylatix.mchipengine.utils.MChipByteArray;

public final class AppProfiles {
    private final AidProfile primaryProfile;
    private final AidProfile alternateProfile;
    private final MChipByteArray ppseFci;

    public AppProfiles(AidProfile primaryProfile, AidProfile alternateProfile, MChipByteArray ppseFci) {
        this.primaryProfile = primaryProfile;
        this.alternateProfile = alternateProfile;
        this.ppseFci = ppseFci;
    }

    public AidProfile getPrimaryProfile() {
        return primaryProfile;
    }

    public AidProfile getAlternateProfile() {
        return alternateProfile;
    }

    public MChipByteArray getPpseFci() {
        return ppseFci;
    }
}
