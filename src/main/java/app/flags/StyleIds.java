package app.flags;

public final class StyleIds {

    public static final int firstId = 2130903055;

    public static final int secondId = 2130903056;

    /**
     * Private constructor; this class only holds constants.
     */
    private StyleIds() {
    }
}
