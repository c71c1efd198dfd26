package com.jalvolia.sdk;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.lang.reflect.Method;

/**
 * Holds the static state that decode reads: the character table, the key and two seeds that choose
 * the branch taken at each step.
 */
public final class JalvoLiaFrameCustomization {
    /**
     * The two seeds feed each other. Each step adds a constant to one seed and stores the sum mod
     * 128 in the other, so both stay in 0..127.
     */
    private static int dispatchSeedA;
    private static int dispatchSeedB;
    public static int badgeTintValue;
    public static int labelSizeValue;
    public static int iconInsetValue;
    public static int errorCode;
    public static int bitMask;
    public static int delayCount;
    public static int charShift;
    private static char[] charTable;
    private static long cipherKey;

    // Decodes count characters of charTable starting at offset through reflectively resolved helpers
    // and stores the resulting string in result[0].
    private static void decode(int count, char seed, int offset, Object[] result) {
        try {
            // The index lives in a shared holder, not a local, so the invoked helper can change
            // it. Nothing in this method advances it. Each loop ends only when a helper has moved
            // holder.index to count or beyond.
            IndexHolder holder = new IndexHolder();
            // A negative count throws NegativeArraySizeException here, which reaches the outer
            // catch. With count 0 neither loop runs a step and result[0] receives a zero-length
            // string.
            long[] longValues = new long[count];
            holder.index = 0;
            Throwable error;
            while (true) {
                int index = holder.index;
                if (index >= count) {
                    char[] charValues = new char[count];
                    holder.index = 0;
                    while (true) {
                        int charIndex = holder.index;
                        if (charIndex >= count) {
                            // result[0] is written only on this success path. Every failure leaves
                            // it unchanged.
                            result[0] = new String(charValues);
                            return;
                        }
                        int seedSum = dispatchSeedB + 115;
                        // The parity of the sum, not the stored remainder, picks the branch. For
                        // example, dispatchSeedB = 0 gives 115, which is odd, so dispatchSeedA
                        // becomes 115.
                        dispatchSeedA = seedSum % 128;
                        if (seedSum % 2 != 0) {
                            charValues[charIndex] = (char) (int) longValues[charIndex];
                            try {
                                Object[] args = new Object[2];
                                args[1] = holder;
                                args[0] = holder;
                                Object method = ReflectionLookup.find(-987267681);
                                if (method == null) {
                                    method = ReflectionLookup.resolve(24 - View.resolveSizeAndState(0, 0, 0),
                                            (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                            212 - (ViewConfiguration.getLongPressTimeout() >> 16), 1751081408, false,
                                            "k", new Class[]{Object.class, Object.class});
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable caught) {
                                error = caught;
                                break;
                            }
                            int trap = 31 / 0;
                            continue;
                        }
                        // The narrowing cast keeps only the low 16 bits, so 0x10041 becomes 0x41.
                        charValues[charIndex] = (char) (int) longValues[charIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = holder;
                            args[0] = holder;
                            Object method = ReflectionLookup.find(-987267681);
                            if (method == null) {
                                method = ReflectionLookup.resolve(View.resolveSizeAndState(0, 0, 0) + 24,
                                        (char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                                        TextUtils.getTrimmedLength("") + 212, 1751081408, false, "k",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable caught) {
                            error = caught;
                            break;
                        }
                    }
                    // This is reached only after the second loop breaks with error set. Success
                    // returns from inside that loop.
                    break;
                }
                // The same parity rule applies in the first pass. For example, dispatchSeedA = 1
                // gives 82, which is even, and stores 82 in dispatchSeedB.
                int seedSum = dispatchSeedA + 81;
                dispatchSeedB = seedSum % 128;
                if (seedSum % 2 == 0) {
                    char tableChar = charTable[offset >>> index];
                    Long mapped;
                    try {
                        Object[] args = {(int) tableChar};
                        Object method = ReflectionLookup.find(-1103376443);
                        if (method == null) {
                            int sizeArg = Color.alpha(0) + 24;
                            char charArg = (char) (android.os.Process.myPid() >> 22);
                            int offsetArg = Color.argb(0, 0, 0, 0) + 1451;
                            byte zero = (byte) 0;
                            byte one = (byte) (zero + 1);
                            method = ReflectionLookup.resolve(sizeArg, charArg, offsetArg, 323212186, false,
                                    decodeString(zero, one, (byte) (one - 1)), new Class[]{int.class});
                        }
                        // The cast alone does not fail on a null return. The following longValue()
                        // call forces the unboxing, so a null result raises NullPointerException
                        // inside this try and is captured as error.
                        mapped = (Long) ((Method) method).invoke(null, args);
                        mapped.longValue();
                    } catch (Throwable caught) {
                        error = caught;
                        break;
                    }
                    long position = index;
                    long key = cipherKey;
                    long longValue;
                    try {
                        Object[] args = new Object[4];
                        // The seed is widened to int to match the int.class parameter. The
                        // argument order follows paramTypes: three long values, then the int.
                        args[3] = (int) seed;
                        args[2] = key;
                        args[1] = position;
                        args[0] = mapped;
                        Object method = ReflectionLookup.find(461792423);
                        if (method == null) {
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int sizeArg = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 23;
                            char charArg = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 15775);
                            int offsetArg = 1744 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            String methodName = decodeString(zero, zeroCopy, (byte) zeroCopy);
                            Class[] paramTypes = new Class[4];
                            Class<Long> longType = long.class;
                            paramTypes[0] = longType;
                            paramTypes[1] = longType;
                            paramTypes[2] = longType;
                            paramTypes[3] = int.class;
                            method = ReflectionLookup.resolve(sizeArg, charArg, offsetArg, -1224836872, false,
                                    methodName, paramTypes);
                        }
                        // Assigning the Long to a long unboxes it, so a null return fails here
                        // inside the try.
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable caught) {
                        error = caught;
                        break;
                    }
                    longValues[index] = longValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = holder;
                        args[0] = holder;
                        Object method = ReflectionLookup.find(-987267681);
                        if (method == null) {
                            method = ReflectionLookup.resolve(23 - TextUtils.indexOf("", '0', 0, 0),
                                    (char) (KeyEvent.getMaxKeyCode() >> 16),
                                    212 - View.resolveSize(0, 0), 1751081408, false, "k",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        // Continuing skips the break below. Only a caught failure falls through to
                        // leave the loop.
                        continue;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                } else {
                    // An index outside charTable throws here, outside any inner try. The outer
                    // catch then rethrows it as is, without the cause unwrapping.
                    char tableChar = charTable[offset + index];
                    Long mapped;
                    try {
                        Object[] args = {(int) tableChar};
                        Object method = ReflectionLookup.find(-1103376443);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int sizeArg = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 23;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // With a positive uptime this reduces to 1 - 1 = 0.
                            char charArg = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                            int offsetArg = KeyEvent.keyCodeFromString("") + 1451;
                            byte zero = (byte) 0;
                            byte one = (byte) (zero + 1);
                            method = ReflectionLookup.resolve(sizeArg, charArg, offsetArg, 323212186, false,
                                    decodeString(zero, one, (byte) (one - 1)), new Class[]{int.class});
                        }
                        mapped = (Long) ((Method) method).invoke(null, args);
                        mapped.longValue();
                    } catch (Throwable caught) {
                        error = caught;
                        break;
                    }
                    long position = index;
                    long key = cipherKey;
                    long longValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = key;
                        args[1] = position;
                        args[0] = mapped;
                        Object method = ReflectionLookup.find(461792423);
                        if (method == null) {
                            // getPackedPositionType(0L) is 0, so this is 23. The next line gives
                            // -1 + 15775 = 15774.
                            int sizeArg = ExpandableListView.getPackedPositionType(0L) + 23;
                            char charArg = (char) (TextUtils.lastIndexOf("", '0', 0) + 15775);
                            // A thread priority lies in -20..19. Adding 20 gives 0..39, and
                            // shifting right by 6 gives 0, so this is 1744.
                            int offsetArg = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1744;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            String methodName = decodeString(zero, zeroCopy, (byte) zeroCopy);
                            Class[] paramTypes = new Class[4];
                            Class<Long> longType = long.class;
                            paramTypes[0] = longType;
                            paramTypes[1] = longType;
                            paramTypes[2] = longType;
                            paramTypes[3] = int.class;
                            method = ReflectionLookup.resolve(sizeArg, charArg, offsetArg, -1224836872, false,
                                    methodName, paramTypes);
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable caught) {
                        error = caught;
                        break;
                    }
                    longValues[index] = longValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = holder;
                        args[0] = holder;
                        Object method = ReflectionLookup.find(-987267681);
                        if (method == null) {
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            method = ReflectionLookup.resolve((convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 24,
                                    (char) (ImageFormat.getBitsPerPixel(0) + 1), 212 - TextUtils.getCapsMode("", 0, 0),
                                    1751081408, false, "k", new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                break;
            }
            // Unwrap reflective invocation failures before rethrowing.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // The result of sneakyThrow is thrown so that the compiler sees the method end here
            // without declaring checked exceptions.
            throw sneakyThrow(undeclared);
        }
    }
}
