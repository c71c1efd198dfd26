package app.flags;

/**
 * The data-binding variable ids (BR) the bindings and their callers set. The ids some bindings
 * write as numbers keep their values: 24 is the screen's view model; 8, 10, 11, 14, 15, 21 and 22
 * belong to the variables of single layouts and are left to them.
 */
public final class BindingVariables {

    public static final int _all = 0;

    public static final int all = _all;

    public static final int action = 2;

    public static final int activity = 3;

    public static final int banner = 4;

    public static final int category = 5;

    public static final int categoryData = 6;

    public static final int checked = 7;

    public static final int dialogId = 9;

    public static final int flag = 12;

    public static final int fragment = 13;

    public static final int headerItem = 16;

    public static final int holder = 17;

    public static final int holderId = 18;

    public static final int host = 19;

    public static final int info = 20;

    public static final int item = 23;

    public static final int listener = 25;

    public static final int loading = 26;

    public static final int model = 27;

    public static final int pickerItem = 28;

    public static final int presenter = 29;

    public static final int progress = 30;

    public static final int searchView = 31;

    public static final int selected = 32;

    public static final int selector = 33;

    public static final int swipeListener = 34;

    public static final int title = 35;

    public static final int viewHolder = 36;

    public static final int viewModel = 24;

    private BindingVariables() {
    }
}
