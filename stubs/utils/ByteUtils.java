// Stand-in for the card payment engine's missing core: byte conversions.
package utils;

import com.sylatix.mchipengine.utils.MChipByteArray;
import com.sylatix.mchipengine.utils.MChipDate;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** Big-endian unsigned value of up to eight bytes. */
    public static long bytesToNumber(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int bytesToInt(byte[] bytes) {
        return (int) bytesToNumber(bytes);
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static boolean isBitSet(byte value, int bit) {
        return (value & (1 << bit)) != 0;
    }

    /** YYMMDD in BCD, as EMV dates are written. */
    public static MChipByteArray dateToBytes(MChipDate date) {
        return MChipByteArray.of(NumericUtils.encode((date.getYear() % 100) * 10000L + date.getMonth() * 100L + date.getDay()))
                .padLeading(3, (byte) 0x00);
    }
}
