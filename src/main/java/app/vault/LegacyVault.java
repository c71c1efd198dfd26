/*
 * Vault subtype whose constructors defer to Vault, so its stream form is Vault's; it adds the
 * public statics MEM_LIMIT, 134,217,728 bytes, and the six-pair PAIR table.
 */
package app.vault;

import java.io.IOException;
import java.io.ObjectInput;

public class LegacyVault extends Vault {
    public static long MEM_LIMIT = 128L * 1024 * 1024;
    public static int[][] PAIR = {{0, 0}, {0, 1},
            {0, 2}, {1, 0}, {1, 1}, {1, 2}};

    public LegacyVault() {
        super();
    }

    public LegacyVault(ObjectInput in) throws IOException,
            ClassNotFoundException {
        super(in);
    }
}
