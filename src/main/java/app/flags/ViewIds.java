package app.flags;

public final class ViewIds {

    public static final int buttonId = 2131296265;

    public static final int titleId = 2131296267;

    public static final int listId = 2131296272;

    public static final int footerId = 2131296274;

    /**
     * Private constructor keeps this class from being instantiated.
     */
    private ViewIds() {
    }
}
