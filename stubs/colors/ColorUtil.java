// Stand-in for the document-reader SDK's colour helper: a colour with another alpha (0-255).
package colors;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
