// Holder under the shrunk name of androidx.core's MathUtils (y1.a_2): b() is clamp.
package y1;

import androidx.core.math.MathUtils;

public final class a_2 {
    private a_2() {
    }

    public static int b(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }
}
