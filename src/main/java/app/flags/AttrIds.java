package app.flags;

public final class AttrIds {

    public static final int firstId = 2130772036;

    public static final int secondId = 2130772037;

    /**
     * Private constructor keeps this constants holder from being instantiated.
     */
    private AttrIds() {
    }
}
