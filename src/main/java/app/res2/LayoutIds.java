/*
 * Non-instantiable holder of one int layout id constant.
 */
package app.res2;

public final class LayoutIds {
    public static final int layoutId = 2131230856;

    private LayoutIds() {
    }
}
