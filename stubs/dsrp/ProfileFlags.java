// Stand-in for the card payment engine's missing core: which of the profile's applications may be selected.
package dsrp;

public final class ProfileFlags {
    private final boolean primaryAllowed;
    private final boolean primaryFallbackAllowed;
    private final boolean alternateAllowed;

    public ProfileFlags(boolean primaryAllowed, boolean primaryFallbackAllowed, boolean alternateAllowed) {
        this.primaryAllowed = primaryAllowed;
        this.primaryFallbackAllowed = primaryFallbackAllowed;
        this.alternateAllowed = alternateAllowed;
    }

    public boolean isPrimaryAllowed() {
        return primaryAllowed;
    }

    public boolean isPrimaryFallbackAllowed() {
        return primaryFallbackAllowed;
    }

    public boolean isAlternateAllowed() {
        return alternateAllowed;
    }
}
