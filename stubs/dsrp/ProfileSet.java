// Stand-in for the card payment engine's missing core: a card's applications and their flags.
package dsrp;

public final class ProfileSet {
    private final AppProfiles appProfiles;
    private final ProfileFlags flags;

    public ProfileSet(AppProfiles appProfiles, ProfileFlags flags) {
        this.appProfiles = appProfiles;
        this.flags = flags;
    }

    public AppProfiles getAppProfiles() {
        return appProfiles;
    }

    public ProfileFlags getFlags() {
        return flags;
    }
}
