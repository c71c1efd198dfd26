// Stand-in for the card payment engine's missing core: overwrites secrets.
package support;

import java.util.Arrays;

public final class Wiper {
    private Wiper() {
    }

    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }
}
