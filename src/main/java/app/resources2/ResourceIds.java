/*
 * Holds one integer layout identifier as a compile-time constant.
 */
package app.resources2;

public final class ResourceIds {
    private ResourceIds() {}

    public static final int layoutId = 2131034112;
}
