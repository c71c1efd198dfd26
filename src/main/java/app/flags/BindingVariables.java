package app.flags;

/** The data-binding variable ids (BR) the bindings and their callers set. */
public final class BindingVariables {

    public static final int _all = 0;

    public static final int all = _all;

    public static final int action = 1;

    public static final int activity = 2;

    public static final int banner = 3;

    public static final int category = 4;

    public static final int categoryData = 5;

    public static final int checked = 6;

    public static final int dialogId = 7;

    public static final int flag = 8;

    public static final int fragment = 9;

    public static final int headerItem = 10;

    public static final int holder = 11;

    public static final int holderId = 12;

    public static final int host = 13;

    public static final int info = 14;

    public static final int item = 15;

    public static final int listener = 16;

    public static final int loading = 17;

    public static final int model = 18;

    public static final int pickerItem = 19;

    public static final int presenter = 20;

    public static final int progress = 21;

    public static final int searchView = 22;

    public static final int selected = 23;

    public static final int selector = 24;

    public static final int swipeListener = 25;

    public static final int title = 26;

    public static final int viewHolder = 27;

    public static final int viewModel = 28;

    private BindingVariables() {
    }
}
