package app.flags;

public final class DimenIds {

    public static final int marginId = 2130968903;

    /**
     * Private constructor prevents instances of this constants holder.
     */
    private DimenIds() {
    }
}
