package com.jalvolia.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

/**
 * Holds the static state that decode reads: the character table, the key and two seeds that choose
 * the branch taken at each step.
 */
public final class JalvoLiaFrameCustomization {
    private static int firstDecoderState;
    private static int firstDecoderToggle;
    public static int primaryCheckAlpha;
    public static int primaryCheckBravo;
    public static int primaryCheckCharlie;
    public static int primaryCheckDelta;
    public static int primaryCheckEcho;
    public static int primaryCheckFoxtrot;
    public static int primaryCheckGolf;
    public static int primaryCheckHotel;
    public static int primaryCheckIndia;
    public static int primaryCheckJuliett;
    public static int primaryCheckKilo;
    public static int primaryCheckLima;
    public static int primaryCheckMike;
    public static int primaryCheckNovember;
    public static int primaryCheckOscar;
    public static int primaryCheckPapa;
    public static int primaryCheckQuebec;
    public static int primaryCheckRomeo;
    public static int primaryCheckSierra;
    public static int primaryCheckTango;
    public static int primaryCheckUniform;
    public static int primaryCheckVictor;
    public static int primaryCheckWhiskey;
    public static int primaryCheckXray;
    public static int primaryCheckYankee;
    public static int primaryCheckZulu;
    private static int secondDecoderState;
    private static int secondDecoderToggle;
    public static int secondaryCheckAlpha;
    public static int secondaryCheckBravo;
    public static int secondaryCheckCharlie;
    public static int secondaryCheckDelta;
    public static int secondaryCheckEcho;
    public static int secondaryCheckFoxtrot;
    public static int secondaryCheckGolf;
    public static int secondaryCheckHotel;
    public static int secondaryCheckIndia;
    public static int secondaryCheckJuliett;
    public static int secondaryCheckKilo;
    public static int secondaryCheckLima;
    public static int secondaryCheckMike;
    private static char[] encodedCharTable;
    private static long charTableKey;
    public int borderColor = -1;
    public int backgroundColor = -1;
    public int borderWidth = -1;
    public int cornerRadius = -1;
    public int elevation = 0;

    // Sets up the decoder state and the encoded character table.
    static {
        try {
            initBlobA();
            firstDecoderState = 0;
            firstDecoderToggle = 1;
            primaryCheckAlpha = 323879658;
            primaryCheckBravo = 36906670;
            primaryCheckCharlie = -1431307324;
            primaryCheckDelta = 1151382172;
            primaryCheckEcho = 1151193594;
            primaryCheckFoxtrot = -1042003984;
            primaryCheckGolf = -2116709015;
            primaryCheckHotel = -1437815652;
            primaryCheckIndia = -1500734657;
            primaryCheckJuliett = -630441463;
            primaryCheckKilo = -619498466;
            primaryCheckLima = 338609396;
            primaryCheckMike = 991640097;
            primaryCheckNovember = -906088776;
            primaryCheckOscar = 1006646455;
            primaryCheckPapa = -505489894;
            primaryCheckQuebec = -1020897098;
            primaryCheckRomeo = -82507655;
            primaryCheckSierra = 650295084;
            primaryCheckTango = -32167570;
            primaryCheckUniform = -2000671227;
            primaryCheckVictor = -1271897;
            primaryCheckWhiskey = -314910778;
            primaryCheckXray = -396751395;
            primaryCheckYankee = -106178687;
            primaryCheckZulu = -83321470;
            initBlobC();
            secondDecoderState = 0;
            secondDecoderToggle = 1;
            hintVisibleFlag = 1;
            secondaryCheckAlpha = -872774363;
            secondaryCheckBravo = -225706340;
            secondaryCheckCharlie = 745327341;
            secondaryCheckDelta = -657956969;
            secondaryCheckEcho = -923893263;
            secondaryCheckFoxtrot = -1925651548;
            secondaryCheckGolf = 1819151;
            secondaryCheckHotel = 1559221522;
            secondaryCheckIndia = -990025678;
            secondaryCheckJuliett = -768186959;
            secondaryCheckKilo = 1123549568;
            secondaryCheckLima = 1230160909;
            secondaryCheckMike = 1909052715;
            char[] cs = new char[1897];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 1897);
            encodedCharTable = cs;
            charTableKey = -3399726204662938003L;
        } catch (Throwable undeclared$) {
            throw rethrowUnchecked(undeclared$);
        }
    }
    /**
     * The two seeds feed each other. Each step adds a constant to one seed and stores the sum mod
     * 128 in the other, so both stay in 0..127.
     */
    private static int dispatchSeedA;
    private static int dispatchSeedB;
    public static int errorCode;
    public static int bitMask;
    public static int delayCount;
    public static int charShift;

    // Decodes count characters of encodedCharTable starting at offset through reflectively resolved helpers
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
                    char tableChar = encodedCharTable[offset >>> index];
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
                    long key = charTableKey;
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
                    // An index outside encodedCharTable throws here, outside any inner try. The outer
                    // catch then rethrows it as is, without the cause unwrapping.
                    char tableChar = encodedCharTable[offset + index];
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
                    long key = charTableKey;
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
            throw rethrowUnchecked(undeclared);
        }
    }
    private static byte[] encodedBlobA = null;
    private static int encodedBlobAOffset = 0;
    private static byte[] encodedBlobC = null;
    private static int encodedBlobCOffset = 0;
    public static int ringOffsetPrimary;
    public static int ringOffsetSecondary;
    public static int stateO;
    public static int stateN;
    public static int innerPaddingValue;
    public static int outerPaddingValue;
    public static int shadowAlphaValue;
    public static int shadowRadiusValue;
    public static int gradientStartValue;
    public static int gradientEndValue;
    public static int overlayTintValue;
    public static int overlayAlphaValue;
    public static int markerSpacingValue;
    public static int markerSizeValue;
    public static int dashLengthValue;
    public static int dashGapValue;
    public static int highlightTintValue;
    public static int highlightAlphaValue;
    public static int guideLineWidthValue;
    public static int guideLineHeightValue;
    public static int progressArcStartValue;
    public static int progressArcSweepValue;
    public static int badgeOffsetValue;
    public static int badgeRadiusValue;
    public static int badgeTintValue;
    public static int hintTextSizeValue;
    private static int hintGapValue;
    private static int hintVisibleFlag;
    public static int labelOffsetValue;
    public static int labelSizeValue;
    public static int iconInsetValue;
    public static int iconScaleValue;
    public static int iconTintValue;
    public static int iconAlphaValue;
    public static int showOverlayOnPreview;
    public static int overlayBlendValue;
    public static int overlayInsetValue;
    public static int overlayOpacityValue;
    public static int previewMarginValue;
    public static int previewRadiusValue;
    public static int previewBorderWidthValue;

    // Runs a series of environment probes in turn. The first probe that trips returns
    // {null, {seed hash}, {code}, {result code}, details or null}; otherwise the result code equals code.
    public static Object[] checkEnvironment(Context context, int code, int flags, int seed) {
        try {
            int i3 = code;
            long uptimeMillis = SystemClock.uptimeMillis();
            int i4 = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            char c = (char) (35756 - ~-TextUtils.indexOf("", '0', 0));
            int i5 = 703 - AndroidCharacter.getMirror('0');
            Object[] os = new Object[1];
            decode((i4 ^ 9) + ((i4 & 9) << 1), c, i5, os);
            String s = (String) os[0];
            int i6 = 27 - View.getDefaultSize(0, 0);
            int i7 = -(ViewConfiguration.getJumpTapTimeout() >> 16);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int i8 = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
            String[] ss = new String[4];
            Object[] os1 = new Object[1];
            decode(i6, (char) ((i7 & 0xf00e) + (i7 | 0xf00e)), i8, os1);
            ss[0] = (String) os1[0];
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int i9 = -(-(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
            char c1 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int i10 = 27 - ~-(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            Object[] os2 = new Object[1];
            decode((i9 ^ 0x18) + ((i9 & 0x18) << 1), c1, i10, os2);
            ss[1] = (String) os2[0];
            int i11 = -View.resolveSize(0, 0);
            int i12 = ((i11 | 0x12) << 1) - (i11 ^ 0x12);
            char c2 = (char) (-TextUtils.lastIndexOf("", '0', 0) - 1);
            int i13 = -TextUtils.indexOf("", '0');
            int i14 = JalvoLiaFrameCustomization.previewBorderWidthValue * 1423877131;
            JalvoLiaFrameCustomization.previewBorderWidthValue = i14;
            int i15 = i13 * 624;
            int i16 = (i15 ^ 0xffff8416) + ((i15 & ~0x7be9) << 1);
            int i17 = 0xffffffcc ^ i13 | ~0x33 & i13;
            int i18 = -(-(~(i17 ^ i14 | i17 & i14) * 623));
            int i19 = ~i14;
            int i20 = ~i13;
            int i21 = ~(i20 ^ 0x33 | i20 & 0x33);
            int i22 = ~(~0x33 & i13 | 0xffffffcc ^ i13);
            int i23 = ~(0xffffffcc ^ i14 | ~0x33 & i14);
            Object[] os3 = new Object[1];
            decode(i12, c2,
                    (i16 & i18) + (i16 | i18) + (i19 ^ i21 | i19 & i21) * -623
                    + (~(i13 & i14 | i13 ^ i14) | (i22 ^ i23 | i22 & i23)) * 623, os3);
            ss[2] = (String) os3[0];
            int i24 = -TextUtils.indexOf("", '0', 0);
            char c3 = (char) Color.red(0);
            int i25 = -View.MeasureSpec.getSize(0);
            Object[] os4 = new Object[1];
            decode(((i24 | 0x1b) << 1) - (i24 ^ 0x1b), c3, ((i25 | 0x46) << 1) - (i25 ^ 0x46), os4);
            ss[3] = (String) os4[0];
            String[] ss1 = ss;
            int i26 = 0;
            while (true) {
                Throwable e;
                l2: {
                    int i27;
                    if (i26 < 4) {
                        String s1 = ss1[i26];
                        long longValue;
                        try {
                            Object[] os5 = {s1};
                            Object o = ReflectionLookup.find(1396737990);
                            if (o == null) {
                                int i28 = 23 - ImageFormat.getBitsPerPixel(0);
                                long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
                                char c4 = (char) (28823 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1));
                                int i29 = 1767 - Color.green(0);
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] os6 = new Object[1];
                                decodeStringInto(b, b1, (byte) (b1 + 1), os6);
                                o = ReflectionLookup.resolve(i28, c4, i29, -29844583, false, (String) os6[0], new Class[]{String.class});
                            }
                            longValue = (Long) ((Method) o).invoke(null, os5);
                        } catch (Throwable e1) {
                            e = e1;
                            break l2;
                        }
                        long l = -1281949351;
                        int nextInt = new Random().nextInt();
                        int i28 = i26;
                        long l1 = -318;
                        String[] ss2 = ss1;
                        long l2 = -1;
                        long l3 = l ^ l2;
                        long l4 = longValue ^ l2;
                        long l5 = nextInt;
                        long l6 = -317 * l + 319 * longValue
                                + ((l3 | l4 | l5) ^ l2 | (l5 ^ l2 | l | longValue) ^ l2) * l1
                                + l1 * ((l4 | l) ^ l2 | (l | l5) ^ l2) + 318 * (l4 | l2 ^ (l3 | l5)) + -561647749;
                        int priority = Thread.currentThread().getPriority();
                        int i29 = ~priority;
                        int i30 = (int) (l6 >> 32) & -1681152126 + (~(0x13fc1712 | i29) | 0x41ae3e98) * -328
                                + (0x41ae3e98 | priority) * 164
                                + (~(priority | 0xec03e8ed) | 0x1ac1610 | ~(i29 | 0x53fe3f9a)) * 164;
                        int i31 = hintTextSizeValue * -198622279;
                        hintTextSizeValue = i31;
                        int i32 = (int) l6 & 2109557725 + (~(0xec0d0393 | i31) | 0x699d5216) * -964
                                + (~(~i31 | 0xec0d0393) | 0x1905004) * -964;
                        if ((i30 & i32 | i30 ^ i32) == 0) {
                            int i33 = i28;
                            i26 = (i33 & 1) + (i33 | 1);
                            ss1 = ss2;
                            continue;
                        }
                        int i33 = i28;
                        i27 = (i33 & 0xbe) + (i33 | 0xbe) ^ code;
                    } else {
                        i27 = i3;
                    }
                    if (i27 != code) {
                        Object[] os5 = new Object[5];
                        os5[1] = new int[1];
                        int[] is = (int[]) (os5[2] = new int[1]);
                        int[] is1 = (int[]) (os5[3] = new int[1]);
                        ((int[]) is)[0] = code;
                        ((int[]) is1)[0] = i27;
                        os5[4] = null;
                        os5[0] = null;
                        Object[] os6 = os5;
                        int i28 = (int) android.os.Process.getElapsedCpuTime();
                        int i29 = ~(i28 | 0x2449fcfb);
                        int i30 = -1184470577 + (~(0xdbb60304 | i28) | 0x482440 | ~(0xbe15dbbb | i28)) * -880
                                + (~(0xdbb60304 | ~i28) | 0x41ea2444 | i29) * -880 + i29 * 880;
                        int i31 = seed + ((i30 & 0x10) + (i30 | 0x10));
                        int i32 = i31 << 13;
                        int i33 = (i31 | i32) & ~(i31 & i32);
                        int i34 = i33 >>> 17;
                        int i35 = ~i33 & i34 | ~i34 & i33;
                        int i36 = i35 << 5;
                        ((int[]) os6[1])[0] = (i35 | i36) & ~(i35 & i36);
                        return os6;
                    }
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int i28 = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 11;
                    float minVolume = AudioTrack.getMinVolume();
                    int i29 = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                    int i30 = i29 * -500;
                    int i31 = ((i30 | 0xfe29c130) << 1) - (i30 ^ 0xfe29c130)
                            + (~(0xffff0f3b ^ i29 | ~0xf0c4 & i29) | ~(~i29 | 0xf0c4 | code)) * 501;
                    int i32 = ~i29;
                    int i33 = ~(~0xf0c4 & i32 | i32 ^ 0xffff0f3b) * 1002;
                    int i34 = ~code;
                    int i35 = i32 | i34;
                    int i36 = 97 - ~View.resolveSizeAndState(0, 0, 0);
                    String[] ss2 = new String[3];
                    Object[] os5 = new Object[1];
                    decode(i28, (char) (((i31 | i33) << 1) - (i33 ^ i31) + ~(i35 & 0xf0c4 | i35 ^ 0xf0c4) * 501), i36, os5);
                    ss2[0] = (String) os5[0];
                    int i37 = Gravity.getAbsoluteGravity(0, 0) + 13;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char c4 = (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    int i38 = -(-(ViewConfiguration.getFadingEdgeLength() >> 16));
                    Object[] os6 = new Object[1];
                    decode(i37, c4, (i38 & 0x6e) + (i38 | 0x6e), os6);
                    ss2[1] = (String) os6[0];
                    int i39 = -ExpandableListView.getPackedPositionGroup(0L);
                    char c5 = (char) (ViewConfiguration.getTapTimeout() >> 16);
                    float length = PointF.length(0.0F, 0.0F);
                    int i40 = 122 - ~-(length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    Object[] os7 = new Object[1];
                    decode((i39 ^ 0x12) + ((i39 & 0x12) << 1), c5, i40, os7);
                    ss2[2] = (String) os7[0];
                    String[] ss3 = ss2;
                    int i41 = 0;
                    l3: while (true) {
                        int i42;
                        if (i41 < 3) {
                            String s1 = ss3[i41];
                            long longValue;
                            try {
                                Object[] os8 = {s1};
                                Object o = ReflectionLookup.find(762685251);
                                if (o == null) {
                                    int i43 = 24 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                    char c6 = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 28822);
                                    int i44 = 1767 - Color.green(0);
                                    byte b = (byte) 0;
                                    byte b1 = (byte) encodedBlobA.length;
                                    Object[] os9 = new Object[1];
                                    decodeStringInto(b, (byte) b, b1, os9);
                                    o = ReflectionLookup.resolve(i43, c6, i44, -2146583780, false, (String) os9[0],
                                            new Class[]{String.class});
                                }
                                longValue = (Long) ((Method) o).invoke(null, os8);
                            } catch (Throwable e1) {
                                e = e1;
                                break;
                            }
                            long l = 204378428;
                            long l1 = -919;
                            long l2 = 920;
                            int i43 = i41;
                            long l3 = -1;
                            long l4 = l ^ l3;
                            long l5 = longValue ^ l3;
                            long l6 = l4 | l5;
                            long l7 = code;
                            long l8 = l7 ^ l3;
                            long l9 = l1 * l + l1 * longValue + ((l6 | l7) ^ l3 | (l5 | l8 | l) ^ l3) * l2
                                    + (l6 ^ l3 | (l4 | l8) ^ l3) * l2
                                    + l2 * ((l6 | l8) ^ l3 | (l4 | longValue | l7) ^ l3 | l3 ^ (l5 | l | l7))
                                    + -673210912;
                            int i44 = ~Thread.currentThread().getPriority();
                            int i45 = JalvoLiaFrameCustomization.badgeTintValue * 1264200593;
                            JalvoLiaFrameCustomization.badgeTintValue = i45;
                            int i46 = ~i45;
                            if (((int) (l9 >> 32) & 1168866868 + (~(0x2455e909 | i44) | 0x85ffc14b) * -933
                                    + (~(i44 | 0x85ffc14b) | 0x20002800) * 933 - 863468083 | (int) l9 & -1871736089
                                    + (~(0xf50f8800 | i46) | ~(0x609acda9 | i45)) * 1900
                                    + (~(i46 | 0x9f653256) | ~(0xaf077ff | i45)) * -950
                                    + (~(i45 | 0x9f653256) | ~(i46 | 0xaf077ff)) * 950) == 0) {
                                int i47 = i43;
                                i41 = (i47 & 1) + (i47 | 1);
                                continue;
                            }
                            int i47 = i43;
                            int i48 = (i47 ^ 0x10e) + ((i47 & 0x10e) << 1);
                            i42 = (i48 | code) & ~(code & i48);
                        } else {
                            i42 = i3;
                        }
                        if (i42 != code) {
                            Object[] os8 = new Object[5];
                            os8[1] = new int[1];
                            int[] is = (int[]) (os8[2] = new int[1]);
                            int[] is1 = (int[]) (os8[3] = new int[1]);
                            ((int[]) is)[0] = code;
                            ((int[]) is1)[0] = i42;
                            os8[4] = null;
                            os8[0] = null;
                            Object[] os9 = os8;
                            int i43 = (int) Runtime.getRuntime().freeMemory();
                            int i44 = ~i43;
                            int i45 = 191820064 + (~(i44 | 0x55959613) | 0x109e8b2c) * -1042 + (0x55959613 | i43) * 521
                                    + (~(i43 | 0xef6174d3) | 0x10948200 | ~(i44 | 0x559f9f3f)) * 521;
                            int i46 = (i45 ^ 0x10) + ((i45 & 0x10) << 1);
                            int i47 = (seed ^ i46) + ((seed & i46) << 1);
                            int i48 = i47 << 13 ^ i47;
                            int i49 = i48 >>> 17;
                            int i50 = ~i48 & i49 | ~i49 & i48;
                            int i51 = i50 << 5;
                            ((int[]) os9[1])[0] = ~i50 & i51 | ~i51 & i50;
                            return os9;
                        }
                        long longValue;
                        try {
                            Object o = ReflectionLookup.find(-894057851);
                            if (o == null) {
                                int i43 = 23 - KeyEvent.keyCodeFromString("");
                                char c6 = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 19373);
                                int i44 = Drawable.resolveOpacity(0, 0) + 603;
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] os8 = new Object[1];
                                decodeStringInto(b, b1, (byte) b1, os8);
                                o = ReflectionLookup.resolve(i43, c6, i44, 1741545178, false, (String) os8[0], new Class[0]);
                            }
                            longValue = (Long) ((Method) o).invoke(null, null);
                        } catch (Throwable e1) {
                            e = e1;
                            break;
                        }
                        long l = -368269846;
                        int i43 = dashLengthValue *= 1693672331;
                        long l1 = -167;
                        long l2 = 168;
                        long l3 = -1;
                        long l4 = l ^ l3;
                        long l5 = longValue ^ l3;
                        long l6 = l4 | l5;
                        int i44 = i34;
                        long l7 = i43;
                        long l8 = l7 ^ l3;
                        long l9 = l1 * l + l1 * longValue + (l6 ^ l3 | (l5 | l8) ^ l3) * l2 + ((l6 | l7) ^ l3) * l2
                                + l2 * ((l4 | l8) ^ l3 | (longValue | l4) ^ l3 | (l5 | l | l7) ^ l3) + -1019708365;
                        int i45 = ~(0x4c0e69e9 | code);
                        int i46 = (int) SystemClock.uptimeMillis();
                        int i47 = (int) (l9 >> 32) & -818885110
                                + (~(0xb3f19616 | code) | 0x80a69c1 | ~(0xf664143e | code)) * -880
                                + (~(0xb3f19616 | i44) | 0x99bebc1 | i45) * -880 + i45 * 880 | (int) l9 & 818885255
                                + (~i46 | 0xa625260) * 1324 + (~(i46 | 0x9bf252f4) | ~(0xe635761 | i46)) * -1324
                                - 989565106;
                        int i48;
                        if (i47 != 0) {
                            int r = JalvoLiaFrameCustomization.hintVisibleFlag;
                            int i49 = ((r | 0x75) << 1) - (r ^ 0x75);
                            JalvoLiaFrameCustomization.hintGapValue = i49 % 128;
                            int i50;
                            if (i49 % 2 != 0) {
                                i50 = 22531 - ~((i47 & 1) + (i47 | 1));
                            } else {
                                i50 = 199 - ~-(-(i47 - 1));
                            }
                            i48 = i50 & i44 | ~i50 & code;
                        } else {
                            i48 = i3;
                        }
                        if (i48 != code) {
                            JalvoLiaFrameCustomization.hintVisibleFlag = (JalvoLiaFrameCustomization.hintGapValue + 67) % 128;
                            Object[] os8 = new Object[5];
                            os8[1] = new int[1];
                            int[] is = (int[]) (os8[2] = new int[1]);
                            int[] is1 = (int[]) (os8[3] = new int[1]);
                            ((int[]) is)[0] = code;
                            ((int[]) is1)[0] = i48;
                            os8[4] = null;
                            os8[0] = null;
                            Object[] os9 = os8;
                            int i49 = ~android.os.Process.myUid();
                            int i50 = 1035746295 + (0x9ff471d1 | i49) * 184 + (~(i49 | 0x3a471d1) | 0x9ed42140) * 184
                                    + 16;
                            int i51 = ((seed | i50) << 1) - (seed ^ i50);
                            int i52 = i51 << 13;
                            int i53 = ~i51 & i52 | ~i52 & i51;
                            int i54 = i53 >>> 17;
                            int i55 = (i53 | i54) & ~(i53 & i54);
                            ((int[]) os9[1])[0] = i55 ^ i55 << 5;
                            return os9;
                        }
                        int i49 = 19 - ~-(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        char c6 = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                        int i50 = -(-View.resolveSizeAndState(0, 0, 0));
                        Object[] os8 = new Object[1];
                        decode(i49, c6, (i50 & 0x8d) + (i50 | 0x8d), os8);
                        String s1 = (String) os8[0];
                        int i51 = -(ViewConfiguration.getWindowTouchSlop() >> 8);
                        int i52 = (i51 ^ 6) + ((i51 & 6) << 1);
                        char c7 = (char) Color.red(0);
                        int lastIndexOf = TextUtils.lastIndexOf("", '0');
                        int i53 = previewRadiusValue * 875500673;
                        previewRadiusValue = i53;
                        int i54 = lastIndexOf * 659;
                        int i55 = 0xffffff5d | lastIndexOf;
                        int i56 = ~(~lastIndexOf | 0xa2) | ~i55;
                        int i57 = ~(lastIndexOf ^ i53 | lastIndexOf & i53);
                        int i58 = ((i54 | 0xfffe603e) << 1) - (i54 ^ 0xfffe603e) + (i56 & i57 | i56 ^ i57) * -658;
                        int i59 = -(-(~(0xffffff5d | lastIndexOf) * 658));
                        int i60 = ((i58 | i59) << 1) - (i59 ^ i58);
                        int i61 = (~(i53 | lastIndexOf) | ~i55) * 658;
                        Object[] os9 = new Object[1];
                        decode(i52, c7, (i60 & i61) + (i61 | i60), os9);
                        String s2 = (String) os9[0];
                        File file = new File(s1);
                        int i62;
                        l4: {
                            if (file.exists() && file.isFile()) {
                                l5: {
                                    Scanner scanner;
                                    String s3;
                                    IOException e1;
                                    l6: {
                                        try {
                                            Scanner scanner1 = new Scanner(new FileInputStream(file));
                                            long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
                                            int i63 = -(elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1);
                                            int threadPriority = android.os.Process.getThreadPriority(0);
                                            int i64 = 215 - AndroidCharacter.getMirror('0');
                                            Object[] os10 = new Object[1];
                                            decode((i63 & 3) + (i63 | 3),
                                                    (char) (47690
                                                    - ((threadPriority & 0x14) + (threadPriority | 0x14) >> 6)), i64,
                                                    os10);
                                            scanner = scanner1.useDelimiter((String) os10[0]);
                                            if (!scanner.hasNext()) {
                                                s3 = "";
                                                break l6;
                                            }
                                        } catch (IOException e2) {
                                            e1 = e2;
                                            break l5;
                                        }
                                        int i63 = JalvoLiaFrameCustomization.hintVisibleFlag + 105;
                                        JalvoLiaFrameCustomization.hintGapValue = i63 % 128;
                                        int i64 = i63 % 2;
                                        try {
                                            if (false) {
                                                throw (IOException) null;
                                            }
                                            if (i64 == 0) {
                                                s3 = scanner.next();
                                                break l6;
                                            }
                                            scanner.next();
                                        } catch (IOException e2) {
                                            e1 = e2;
                                            break l5;
                                        }
                                        throw null;
                                    }
                                    try {
                                        if (false) {
                                            throw (IOException) null;
                                        }
                                        scanner.close();
                                        if (s3.contains(s2)) {
                                            i62 = code ^ 0x106;
                                            break l4;
                                        }
                                    } catch (IOException e2) {
                                        e1 = e2;
                                    }
                                }
                            }
                            i62 = i3;
                        }
                        if (i62 != code) {
                            Object[] os10 = new Object[5];
                            int[] is = (int[]) (os10[1] = new int[1]);
                            int[] is1 = (int[]) (os10[2] = new int[1]);
                            int[] is2 = (int[]) (os10[3] = new int[1]);
                            ((int[]) is1)[0] = code;
                            ((int[]) is2)[0] = i62;
                            os10[4] = null;
                            os10[0] = null;
                            int i63 = shadowRadiusValue * 531396532;
                            shadowRadiusValue = i63;
                            int i64 = 1409175527 + (~(0xcefad2a3 | i63) | 0x31042140) * 336
                                    + (~(i63 | 0x352ef3e3) | 0xcad00000) * -168
                                    + (~(~i63 | 0x352ef3e3) | 0xcefad2a3) * 168;
                            int i65 = (i64 ^ 0x10) + ((i64 & 0x10) << 1);
                            int i66 = (seed & i65) + (seed | i65);
                            int i67 = i66 << 13 ^ i66;
                            int i68 = i67 ^ i67 >>> 17;
                            int i69 = i68 << 5;
                            ((int[]) is)[0] = ~i68 & i69 | ~i69 & i68;
                            return os10;
                        }
                        int i63 = -(-View.resolveSize(0, 0));
                        char c8 = (char) (64021 - KeyEvent.keyCodeFromString(""));
                        int i64 = 167 - ~-MotionEvent.axisFromString("");
                        String[] ss4 = new String[4];
                        Object[] os10 = new Object[1];
                        decode(((i63 | 0x1f) << 1) - (i63 ^ 0x1f), c8, i64, os10);
                        ss4[0] = (String) os10[0];
                        float maxVolume = AudioTrack.getMaxVolume();
                        int i65 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 22;
                        char c9 = (char) (28191 - ~-(-(ViewConfiguration.getTouchSlop() >> 8)));
                        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
                        int i66 = (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 199;
                        Object[] os11 = new Object[1];
                        decode(i65, c9, i66, os11);
                        ss4[1] = (String) os11[0];
                        int i67 = TextUtils.indexOf("", "", 0) + 28;
                        char c10 = (char) (22429 - ~-(ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        int i68 = 223 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        Object[] os12 = new Object[1];
                        decode(i67, c10, i68, os12);
                        ss4[2] = (String) os12[0];
                        int i69 = -KeyEvent.normalizeMetaState(0);
                        int i70 = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                        int i71 = View.MeasureSpec.getMode(0) + 251;
                        Object[] os13 = new Object[1];
                        decode((i69 ^ 0xe) + ((i69 & 0xe) << 1), (char) ((i70 & 0x2f06) + (i70 | 0x2f06)), i71, os13);
                        ss4[3] = (String) os13[0];
                        String[] ss5 = ss4;
                        int i72 = 0;
                        while (true) {
                            String s3;
                            int i73;
                            int i74;
                            l8: {
                                if (i72 < 4) {
                                    int i75 = JalvoLiaFrameCustomization.hintGapValue + 69;
                                    JalvoLiaFrameCustomization.hintVisibleFlag = i75 % 128;
                                    String[] ss6;
                                    int i76;
                                    l9: {
                                        if (i75 % 2 == 0) {
                                            String s4 = ss5[i72];
                                            long longValue1;
                                            try {
                                                Object[] os14 = {s4};
                                                Object o = ReflectionLookup.find(1185387077);
                                                if (o == null) {
                                                    float length1 = PointF.length(0.0F, 0.0F);
                                                    int i77 = (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1) + 24;
                                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                                    char c11 = (char) ((globalActionKeyTimeout < 0L ? -1
                                                            : globalActionKeyTimeout == 0L ? 0 : 1) + 28821);
                                                    int i78 = ExpandableListView.getPackedPositionType(0L) + 1767;
                                                    byte b = (byte) 0;
                                                    byte b1 = (byte) b;
                                                    Object[] os15 = new Object[1];
                                                    decodeStringInto(b, b1, (byte) (b1 + 2), os15);
                                                    o = ReflectionLookup.resolve(i77, c11, i78, -337670630, false, (String) os15[0],
                                                            new Class[]{String.class});
                                                }
                                                longValue1 = (Long) ((Method) o).invoke(null, os14);
                                            } catch (Throwable e1) {
                                                e = e1;
                                                break l3;
                                            }
                                            long l10 = -846899017;
                                            long l11 = 140;
                                            ss6 = ss5;
                                            i76 = i72;
                                            long l12 = code;
                                            s3 = s;
                                            long l13 = l10 ^ l3 | longValue1;
                                            long l14 = l12 ^ l3;
                                            long l15 = 141 * l10 + -279 * longValue1 + (longValue1 | l12) * l11
                                                    + -280 * (l13 ^ l3 | (l14 | longValue1) ^ l3) + l11 * ((longValue1
                                                    ^ l3 | l10) ^ l3 | (l14 | l10) ^ l3 | (l13 | l12) ^ l3) + 1864915374;
                                            int i77 = highlightTintValue * -479465345;
                                            highlightTintValue = i77;
                                            int i78 = (int) (l15 >>> 91) & (~(0x628a3bb7 | i77) | 0x2541552a) * 262
                                                    + 1312080434 + (~(~i77 | 0x628a3bb7) | 0x2541552a) * 262;
                                            int i79 = (int) SystemClock.elapsedRealtime();
                                            int i80 = (int) l15 & 1320243365 + (~(0xcba401c6 | i79) | 0x3459ac18) * 1504
                                                    + ~(i79 | 0xfffdadde) * -1504 - 858698576;
                                            i73 = code;
                                            if ((i78 & i80 | i78 ^ i80) == 0) {
                                                break l9;
                                            }
                                        } else {
                                            s3 = s;
                                            ss6 = ss5;
                                            i76 = i72;
                                            String s4 = ss6[i76];
                                            long longValue1;
                                            try {
                                                Object[] os14 = {s4};
                                                Object o = ReflectionLookup.find(1185387077);
                                                if (o == null) {
                                                    int i77 = 24 - (ViewConfiguration.getEdgeSlop() >> 16);
                                                    char c11 = (char) (TextUtils.indexOf("", '0', 0) + 28823);
                                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0,
                                                            0);
                                                    int i78 = 1766 - (packedPositionForChild < 0L ? -1
                                                            : packedPositionForChild == 0L ? 0 : 1);
                                                    byte b = (byte) 0;
                                                    byte b1 = (byte) b;
                                                    Object[] os15 = new Object[1];
                                                    decodeStringInto(b, b1, (byte) (b1 + 2), os15);
                                                    o = ReflectionLookup.resolve(i77, c11, i78, -337670630, false, (String) os15[0],
                                                            new Class[]{String.class});
                                                }
                                                longValue1 = (Long) ((Method) o).invoke(null, os14);
                                            } catch (Throwable e1) {
                                                e = e1;
                                                break l3;
                                            }
                                            long l10 = -603863864;
                                            long l11 = 220;
                                            long l12 = code;
                                            long l13 = l12 ^ l3;
                                            long l14 = 221 * l10 + -219 * longValue1 + ((l10 ^ l3 | longValue1 ^ l3)
                                                    ^ l3 | (l13 | l10 | longValue1) ^ l3) * l11
                                                    + -440 * (l10 | (l13 | longValue1) ^ l3)
                                                    + l11 * (longValue1 | l10 | l12) + 1621880221;
                                            int i77 = badgeRadiusValue * 828097367;
                                            badgeRadiusValue = i77;
                                            int i78 = ~i77;
                                            int i79 = ~(0xd1954717 | i78);
                                            i73 = code;
                                            int i80 = ~(0x2c4cb78b | code);
                                            if (((int) (l14 >> 32) & -1336826148
                                                    + (~(0x84150e93 | i78) | 0x51804104) * -1188
                                                    + (~(i77 | 0x7beaf16c) | 0x51804104 | i79) * 594
                                                    + (~(0x7beaf16c | i78) | 0x4000880 | i79) * 594 | (int) l14
                                                    & -612215548 + (~(0x2c4cb78b | i44) | 0x1110814) * -245 + i80 * -245
                                                    + (i80 | 0xd6a261e1) * 245) == 0) {
                                                break l9;
                                            }
                                        }
                                        int i77 = i76;
                                        int i78 = (i77 ^ 0xfc) + ((i77 & 0xfc) << 1);
                                        i74 = ~i78 & code | i78 & i44;
                                        break l8;
                                    }
                                    int i77 = i76;
                                    i77++;
                                    i3 = i73;
                                    ss5 = ss6;
                                    i72 = i77;
                                    s = s3;
                                    continue;
                                }
                                s3 = s;
                                i73 = i3;
                                i74 = i73;
                            }
                            if (i74 != code) {
                                Object[] os14 = new Object[5];
                                int[] is = (int[]) (os14[1] = new int[1]);
                                int[] is1 = (int[]) (os14[2] = new int[1]);
                                int[] is2 = (int[]) (os14[3] = new int[1]);
                                ((int[]) is1)[0] = code;
                                ((int[]) is2)[0] = i74;
                                os14[4] = null;
                                os14[0] = null;
                                int i75 = ~(shadowAlphaValue *= -257634005);
                                int i76 = -2056440097 + (~(i75 | 0x3a3872b7) | 0xc4040140) * -160
                                        + (~(i75 | 0xd4045177) | 0x3a3872b7) * 160;
                                int i77 = seed + ((i76 & 0x10) + (i76 | 0x10));
                                int i78 = i77 << 13;
                                int i79 = ~i77 & i78 | ~i78 & i77;
                                int i80 = i79 >>> 17;
                                int i81 = ~i79 & i80 | ~i80 & i79;
                                ((int[]) is)[0] = i81 ^ i81 << 5;
                                return os14;
                            }
                            int i75 = android.os.Process.myTid() >> 22;
                            int i76 = -(ViewConfiguration.getJumpTapTimeout() >> 16);
                            int indexOf = TextUtils.indexOf("", "");
                            Object[] os14 = new Object[1];
                            decode((i75 & 0xd) + (i75 | 0xd), (char) ((i76 ^ 0x2e4b) + ((i76 & 0x2e4b) << 1)),
                                    (indexOf & 0x109) + (indexOf | 0x109), os14);
                            String s4 = (String) os14[0];
                            String s5;
                            try {
                                Object[] os15 = {s4};
                                Object o = ReflectionLookup.find(1745549069);
                                if (o == null) {
                                    int i77 = TextUtils.getCapsMode("", 0, 0) + 24;
                                    char c11 = (char) (22128 - (ViewConfiguration.getEdgeSlop() >> 16));
                                    int i78 = TextUtils.lastIndexOf("", '0', 0) + 651;
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] os16 = new Object[1];
                                    decodeStringInto(b, b1, (byte) b1, os16);
                                    o = ReflectionLookup.resolve(i77, c11, i78, -982324398, false, (String) os16[0],
                                            new Class[]{String.class});
                                }
                                s5 = (String) ((Method) o).invoke(null, os15);
                            } catch (Throwable e1) {
                                e = e1;
                                break l3;
                            }
                            int i77;
                            int i78;
                            if (s5 != null) {
                                int i79 = -(-(android.os.Process.myPid() >> 22));
                                char c11 = (char) Color.red(0);
                                int i80 = KeyEvent.getDeadChar(0, 0) + 278;
                                Object[] os15 = new Object[1];
                                decode((i79 & 9) + (i79 | 9), c11, i80, os15);
                                if (s5.contains((String) os15[0])) {
                                    i77 = i44;
                                    i78 = code & ~0xfa | i77 & 0xfa;
                                } else {
                                    i77 = i44;
                                    i78 = i73;
                                }
                            } else {
                                i77 = i44;
                                i78 = i73;
                            }
                            if (i78 != code) {
                                JalvoLiaFrameCustomization.hintVisibleFlag = (JalvoLiaFrameCustomization.hintGapValue + 83) % 128;
                                Object[] os15 = new Object[5];
                                os15[1] = new int[1];
                                int[] is = (int[]) (os15[2] = new int[1]);
                                int[] is1 = (int[]) (os15[3] = new int[1]);
                                ((int[]) is)[0] = code;
                                ((int[]) is1)[0] = i78;
                                os15[4] = null;
                                os15[0] = null;
                                Object[] os16 = os15;
                                int nextInt = new Random().nextInt();
                                int i79 = ~nextInt;
                                int i80 = 847559302 + (~(0xc234ea9d | i79) | 0x28690bdd) * 519
                                        + (~(i79 | 0xea7debdd) | ~(0x3deb1fff | nextInt)) * -519
                                        + (~(nextInt | 0x28690bdd) | 0x3dcb1562) * 519;
                                int i81 = -(-((i80 & 0x10) + (i80 | 0x10)));
                                int i82 = (seed ^ i81) + ((seed & i81) << 1);
                                int i83 = i82 << 13 ^ i82;
                                int i84 = i83 >>> 17;
                                int i85 = ~i83 & i84 | ~i84 & i83;
                                int i86 = i85 << 5;
                                ((int[]) os16[1])[0] = (i85 | i86) & ~(i85 & i86);
                                return os16;
                            }
                            int i79 = -TextUtils.lastIndexOf("", '0', 0, 0);
                            char c11 = (char) ExpandableListView.getPackedPositionGroup(0L);
                            int threadPriority = android.os.Process.getThreadPriority(0);
                            int i80 = (threadPriority ^ 0x14) + ((threadPriority & 0x14) << 1) >> 6;
                            Object[] os15 = new Object[1];
                            decode((i79 ^ 0x10) + ((i79 & 0x10) << 1), c11, (i80 ^ 0x11f) + ((i80 & 0x11f) << 1), os15);
                            String s6 = (String) os15[0];
                            int i81 = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                            char c12 = (char) (26326 - ~-(-View.resolveSizeAndState(0, 0, 0)));
                            int i82 = 304 - TextUtils.getOffsetBefore("", 0);
                            Object[] os16 = new Object[1];
                            decode(((i81 | 6) << 1) - (i81 ^ 6), c12, i82, os16);
                            String s7 = (String) os16[0];
                            File file1 = new File(s6);
                            int i83;
                            l10: {
                                l11: {
                                    if (file1.exists()) {
                                        int i84 = JalvoLiaFrameCustomization.hintGapValue + 79;
                                        JalvoLiaFrameCustomization.hintVisibleFlag = i84 % 128;
                                        if (i84 % 2 == 0) {
                                            file1.isFile();
                                            throw null;
                                        }
                                        if (file1.isFile()) {
                                            boolean contains;
                                            try {
                                                Scanner scanner = new Scanner(new FileInputStream(file1));
                                                int i85 = -Color.alpha(0);
                                                char c13 = (char) (47690 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                                int i86 = 166 - ~(android.os.Process.myPid() >> 22);
                                                Object[] os17 = new Object[1];
                                                decode(((i85 | 2) << 1) - (i85 ^ 2), c13, i86, os17);
                                                Scanner scanner1 = scanner.useDelimiter((String) os17[0]);
                                                String s8 = scanner1.hasNext() ? scanner1.next() : "";
                                                scanner1.close();
                                                contains = s8.contains(s7);
                                            } catch (IOException e1) {
                                                break l11;
                                            }
                                            if (contains) {
                                                JalvoLiaFrameCustomization.hintGapValue = (JalvoLiaFrameCustomization.hintVisibleFlag + 75) % 128;
                                                i83 = ~(code & 0xfb) & (code | 0xfb);
                                                break l10;
                                            }
                                            Thread.activeCount();
                                            labelOffsetValue *= 1974132155;
                                        }
                                    }
                                }
                                i83 = i73;
                            }
                            if (i83 != code) {
                                int r = JalvoLiaFrameCustomization.hintVisibleFlag;
                                JalvoLiaFrameCustomization.hintGapValue = ((r & 0x75) + (r | 0x75)) % 128;
                                Object[] os17 = new Object[5];
                                int[] is = (int[]) (os17[1] = new int[1]);
                                int[] is1 = (int[]) (os17[2] = new int[1]);
                                int[] is2 = (int[]) (os17[3] = new int[1]);
                                ((int[]) is1)[0] = code;
                                ((int[]) is2)[0] = i83;
                                os17[4] = null;
                                os17[0] = null;
                                int i84 = outerPaddingValue * -1087934904;
                                outerPaddingValue = i84;
                                int i85 = ~i84;
                                int i86 = -1218966258 + (0x33afffff | i85) * -369
                                        + (~(0xcd7bc414 | i85) | 0x33afe554) * -369
                                        + (~(i84 | 0x32843beb) | 0x12bc414 | ~(i85 | 0xffffe554)) * 369;
                                int i87 = ((i86 | 0x10) << 1) - (i86 ^ 0x10);
                                int i88 = (seed & i87) + (seed | i87);
                                int i89 = i88 << 13;
                                int i90 = i89 & ~i88 | ~i89 & i88;
                                int i91 = i90 >>> 17;
                                int i92 = (i90 | i91) & ~(i90 & i91);
                                ((int[]) is)[0] = i92 ^ i92 << 5;
                                return os17;
                            }
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int i84 = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                            int i85 = ((i84 | 0x18) << 1) - (i84 ^ 0x18);
                            char c13 = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                            int i86 = -(ViewConfiguration.getLongPressTimeout() >> 16);
                            int i87 = previewMarginValue * -792834715;
                            previewMarginValue = i87;
                            int i88 = i86 * -523 - -81530;
                            int i89 = ~(~i86 | 0x136);
                            int i90 = ~(0xfffffec9 | i86);
                            int i91 = i89 & i90 | i89 ^ i90;
                            int i92 = ~(0xfffffec9 ^ i87 | ~0x136 & i87);
                            int i93 = (i91 & i92 | i91 ^ i92) * 262;
                            int i94 = ((i88 | i93) << 1) - (i88 ^ i93);
                            int i95 = 0xfffffec9 ^ i86 | ~0x136 & i86;
                            int i96 = ~i95 * -786;
                            int i97 = (i94 & i96) + (i96 | i94);
                            int i98 = ~i87;
                            int i99 = ~i86;
                            int i100 = ~(i99 & 0x136 | i99 ^ 0x136) | ~(i98 & ~0x136 | 0xfffffec9 ^ i98);
                            int i101 = ~i95;
                            int i102 = -(-((i100 & i101 | i100 ^ i101) * 262));
                            Object[] os17 = new Object[1];
                            decode(i85, c13, (i97 ^ i102) + ((i102 & i97) << 1), os17);
                            String s8 = (String) os17[0];
                            String s9;
                            try {
                                Object[] os18 = {s8};
                                Object o = ReflectionLookup.find(1745549069);
                                if (o == null) {
                                    int i103 = 24 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                                    char c14 = (char) (22128 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                    int i104 = 650 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] os19 = new Object[1];
                                    decodeStringInto(b, b1, (byte) b1, os19);
                                    o = ReflectionLookup.resolve(i103, c14, i104, -982324398, false, (String) os19[0],
                                            new Class[]{String.class});
                                }
                                s9 = (String) ((Method) o).invoke(null, os18);
                            } catch (Throwable e1) {
                                e = e1;
                                break l3;
                            }
                            String s10 = s9.toLowerCase();
                            int i103 = 4 - View.resolveSize(0, 0);
                            char c14 = (char) (-2 - ~-TextUtils.lastIndexOf("", '0'));
                            float maxVolume1 = AudioTrack.getMaxVolume();
                            int i104 = -(maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1);
                            Object[] os18 = new Object[1];
                            decode(i103, c14, (i104 & 0x14e) + (i104 | 0x14e), os18);
                            int i105;
                            if (s10.contains((String) os18[0])) {
                                i105 = ~(code & 0x108) & (code | 0x108);
                            } else {
                                i105 = i73;
                            }
                            if (i105 != code) {
                                int p = JalvoLiaFrameCustomization.hintGapValue;
                                JalvoLiaFrameCustomization.hintVisibleFlag = (((p | 3) << 1) - (p ^ 3)) % 128;
                                Object[] os19 = new Object[5];
                                int[] is = (int[]) (os19[1] = new int[1]);
                                int[] is1 = (int[]) (os19[2] = new int[1]);
                                int[] is2 = (int[]) (os19[3] = new int[1]);
                                ((int[]) is1)[0] = code;
                                ((int[]) is2)[0] = i105;
                                os19[4] = null;
                                os19[0] = null;
                                int i106 = innerPaddingValue * -58601699;
                                innerPaddingValue = i106;
                                int i107 = (~(0xda7fea87 | i106) | 0x25001438) * -283 + 1296726823
                                        + ~(i106 | 0xff7ffebf) * 283 + 16;
                                int i108 = (seed ^ i107) + ((seed & i107) << 1);
                                int i109 = i108 << 13;
                                int i110 = ~i108 & i109 | ~i109 & i108;
                                int i111 = i110 >>> 17;
                                int i112 = ~i110 & i111 | ~i111 & i110;
                                int i113 = i112 << 5;
                                ((int[]) is)[0] = (i112 | i113) & ~(i112 & i113);
                                return os19;
                            }
                            int i106 = 42 - TextUtils.getOffsetAfter("", 0);
                            char c15 = (char) KeyEvent.normalizeMetaState(0);
                            int i107 = 337 - (KeyEvent.getMaxKeyCode() >> 16);
                            String[] ss6 = new String[6];
                            Object[] os19 = new Object[1];
                            decode(i106, c15, i107, os19);
                            ss6[0] = (String) os19[0];
                            int argb = Color.argb(0, 0, 0, 0);
                            int i108 = JalvoLiaFrameCustomization.overlayOpacityValue *= -1952324611;
                            int i109 = ~(~0x28 & argb | 0xffffffd7 ^ argb);
                            int i110 = ~i108;
                            int i111 = ~(i110 ^ 0x28 | i110 & 0x28);
                            int i112 = ~argb;
                            int i113 = argb * -1939 + 38840 - ~-(-((i109 & i111 | i109 ^ i111) * -970)) - 1
                                    - ~-(-(~(i112 & 0x28 | i112 ^ 0x28) * 1940)) - 1;
                            int i114 = ~argb;
                            int i115 = ~(i114 & ~0x28 | i114 ^ 0xffffffd7);
                            int i116 = ~(i110 | 0x28);
                            int i117 = (i115 & i116 | i115 ^ i116) * 970;
                            char c16 = (char) (63467 - ~-AndroidCharacter.getMirror('0'));
                            int argb1 = Color.argb(0, 0, 0, 0);
                            Object[] os20 = new Object[1];
                            decode(((i113 | i117) << 1) - (i117 ^ i113), c16, (argb1 & 0x17b) + (argb1 | 0x17b), os20);
                            ss6[1] = (String) os20[0];
                            int i118 = -View.getDefaultSize(0, 0);
                            char c17 = (char) View.resolveSize(0, 0);
                            int i119 = 418 - ~-Color.green(0);
                            Object[] os21 = new Object[1];
                            decode((i118 & 0x1b) + (i118 | 0x1b), c17, i119, os21);
                            ss6[2] = (String) os21[0];
                            long uptimeMillis1 = SystemClock.uptimeMillis();
                            int i120 = 25 - ~(uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1);
                            char c18 = (char) (37780 - (ViewConfiguration.getLongPressTimeout() >> 16));
                            int i121 = -(-(ViewConfiguration.getTouchSlop() >> 8));
                            Object[] os22 = new Object[1];
                            decode(i120, c18, (i121 & 0x1be) + (i121 | 0x1be), os22);
                            ss6[3] = (String) os22[0];
                            int i122 = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                            char c19 = (char) (49475 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                            int i123 = -(-(ViewConfiguration.getLongPressTimeout() >> 16));
                            Object[] os23 = new Object[1];
                            decode(((i122 | 0x1b) << 1) - (i122 ^ 0x1b), c19, (i123 & 0x1d9) + (i123 | 0x1d9), os23);
                            ss6[4] = (String) os23[0];
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int i124 = 25 - ~-(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                            long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                            char c20 = (char) ((zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) - 1);
                            int indexOf1 = TextUtils.indexOf("", "");
                            Object[] os24 = new Object[1];
                            decode(i124, c20, (indexOf1 ^ 0x1f4) + ((indexOf1 & 0x1f4) << 1), os24);
                            ss6[5] = (String) os24[0];
                            String[] ss7 = ss6;
                            int i125 = 0;
                            while (true) {
                                int i126;
                                if (i125 < 6) {
                                    int i127 = JalvoLiaFrameCustomization.hintGapValue + 91;
                                    JalvoLiaFrameCustomization.hintVisibleFlag = i127 % 128;
                                    if (i127 % 2 == 0) {
                                        String s11 = ss7[i125];
                                        try {
                                            Object[] os25 = {s11};
                                            Object o = ReflectionLookup.find(1745549069);
                                            if (o == null) {
                                                int i128 = 24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                                char c21 = (char) (22128 - KeyEvent.getDeadChar(0, 0));
                                                int i129 = 650 - TextUtils.getTrimmedLength("");
                                                byte b = (byte) 0;
                                                byte b1 = (byte) b;
                                                Object[] os26 = new Object[1];
                                                decodeStringInto(b, b1, (byte) b1, os26);
                                                o = ReflectionLookup.resolve(i128, c21, i129, -982324398, false, (String) os26[0],
                                                        new Class[]{String.class});
                                            }
                                            String s12 = (String) ((Method) o).invoke(null, os25);
                                        } catch (Throwable e1) {
                                            e = e1;
                                            break l3;
                                        }
                                        throw null;
                                    }
                                    String s11 = ss7[i125];
                                    String s12;
                                    try {
                                        Object[] os25 = {s11};
                                        Object o = ReflectionLookup.find(1745549069);
                                        if (o == null) {
                                            int i128 = (ViewConfiguration.getEdgeSlop() >> 16) + 24;
                                            char c21 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16)
                                                    + 22128);
                                            int i129 = 650 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                            byte b = (byte) 0;
                                            byte b1 = (byte) b;
                                            Object[] os26 = new Object[1];
                                            decodeStringInto(b, b1, (byte) b1, os26);
                                            o = ReflectionLookup.resolve(i128, c21, i129, -982324398, false, (String) os26[0],
                                                    new Class[]{String.class});
                                        }
                                        s12 = (String) ((Method) o).invoke(null, os25);
                                    } catch (Throwable e1) {
                                        e = e1;
                                        break l3;
                                    }
                                    if (s12 == null || s12.length() == 0) {
                                        int i128 = (i125 & ~0x6b) + (i125 | 0xffffff94);
                                        i125 = (i128 ^ 0x6d) + ((i128 & 0x6d) << 1);
                                        continue;
                                    }
                                    i126 = code ^ 0x109;
                                } else {
                                    i126 = i73;
                                }
                                if (i126 != code) {
                                    Object[] os25 = new Object[5];
                                    os25[1] = new int[1];
                                    int[] is = (int[]) (os25[2] = new int[1]);
                                    int[] is1 = (int[]) (os25[3] = new int[1]);
                                    ((int[]) is)[0] = code;
                                    ((int[]) is1)[0] = i126;
                                    os25[4] = null;
                                    os25[0] = null;
                                    Object[] os26 = os25;
                                    int i127 = (int) Runtime.getRuntime().totalMemory();
                                    int i128 = ~i127;
                                    int i129 = 1227977840 + (~(0xb776e9f7 | i128) | 0x1dab0b37) * 226
                                            + (~(i128 | 0xbfffebf7) | (~(0xe254f4c8 | i127) | 0x15220937)) * -113
                                            + ~(i127 | 0xb776e9f7) * 113;
                                    int i130 = -(-((i129 & 0x10) + (i129 | 0x10)));
                                    int i131 = (seed & i130) + (seed | i130);
                                    int i132 = i131 << 13;
                                    int i133 = (i132 | i131) & ~(i131 & i132);
                                    int i134 = i133 >>> 17;
                                    int i135 = (i133 | i134) & ~(i133 & i134);
                                    ((int[]) os26[1])[0] = i135 ^ i135 << 5;
                                    return os26;
                                }
                                int i127 = MotionEvent.axisFromString("") + 18;
                                char c21 = (char) Drawable.resolveOpacity(0, 0);
                                float maxVolume2 = AudioTrack.getMaxVolume();
                                int i128 = -(-(maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1));
                                Object[] os25 = new Object[1];
                                decode(i127, c21, (i128 ^ 0x11e) + ((i128 & 0x11e) << 1), os25);
                                String s11 = (String) os25[0];
                                int i129 = TextUtils.indexOf("", "", 0, 0) + 6;
                                char c22 = (char) (-2 - ~-TextUtils.lastIndexOf("", '0', 0));
                                int i130 = -(-(android.os.Process.myPid() >> 22));
                                Object[] os26 = new Object[1];
                                decode(i129, c22, (i130 ^ 0x20f) + ((i130 & 0x20f) << 1), os26);
                                String s12 = (String) os26[0];
                                long longValue1;
                                try {
                                    Object[] os27 = new Object[2];
                                    os27[1] = s12;
                                    os27[0] = s11;
                                    Object[] os28 = os27;
                                    Object o = ReflectionLookup.find(-2102641980);
                                    if (o == null) {
                                        int i131 = View.resolveSize(0, 0) + 23;
                                        char c23 = (char) (61865 - (ViewConfiguration.getTouchSlop() >> 8));
                                        int i132 = 580 - KeyEvent.keyCodeFromString("");
                                        byte b = (byte) 0;
                                        byte b1 = (byte) b;
                                        Object[] os29 = new Object[1];
                                        decodeStringInto(b, b1, (byte) (b1 + 3), os29);
                                        o = ReflectionLookup.resolve(i131, c23, i132, 802432667, false, (String) os29[0],
                                                new Class[]{String.class, String.class});
                                    }
                                    longValue1 = (Long) ((Method) o).invoke(null, os28);
                                } catch (Throwable e1) {
                                    e = e1;
                                    break l3;
                                }
                                long l10 = 640754913;
                                int i131 = markerSizeValue *= 657014557;
                                long l11 = longValue1 ^ l3;
                                int i132 = i77;
                                long l12 = (i131 | longValue1) ^ l3;
                                long l13 = -391 * l10 + -195 * longValue1 + -196 * ((l11 | l10) ^ l3 | l12)
                                        + 392 * (longValue1 | l10) + 196 * (l12 | (l10 ^ l3 | l11) ^ l3) + -1382888465;
                                int i133 = (int) (l13 >> 32) & ~(0xbffdafaf | code) * 521 + 1639110088
                                        + (~(i132 | 0xbffdafaf) | 0x5400102) * 521;
                                int i134 = badgeOffsetValue * 906792030;
                                badgeOffsetValue = i134;
                                int i135 = (int) l13 & 1621943749
                                        + (~(0xbd9feb79 | ~i134) | ~(0x67f595cf | i134)) * -272
                                        + (~(0x998e6b31 | i134) | 0x24118048) * -272
                                        + (~(i134 | 0x667194ce) | 0x43e41587) * 272;
                                int i136;
                                if ((i133 & i135 | i133 ^ i135) != 0) {
                                    i136 = code ^ 0x104;
                                } else {
                                    int i137 = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                                    char c23 = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                                    int i138 = KeyEvent.normalizeMetaState(0) + 533;
                                    Object[] os27 = new Object[1];
                                    decode((i137 ^ 0xd) + ((i137 & 0xd) << 1), c23, i138, os27);
                                    String s13 = (String) os27[0];
                                    int i139 = 9 - (android.os.Process.myTid() >> 22);
                                    char c24 = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    int i140 = -(elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                                    Object[] os28 = new Object[1];
                                    decode(i139, c24, ((i140 | 0x223) << 1) - (i140 ^ 0x223), os28);
                                    String s14 = (String) os28[0];
                                    File file2 = new File(s13);
                                    int i141;
                                    if (file2.exists()) {
                                        int p = JalvoLiaFrameCustomization.hintGapValue;
                                        JalvoLiaFrameCustomization.hintVisibleFlag = (((p | 0x3f) << 1) - (p ^ 0x3f)) % 128;
                                        if (file2.isFile()) {
                                            try {
                                                Scanner scanner = new Scanner(new FileInputStream(file2));
                                                int i142 = 0 - ~-(byte) KeyEvent.getModifierMetaStateMask();
                                                char c25 = (char) (47689 - TextUtils.lastIndexOf("", '0'));
                                                int i143 = -View.combineMeasuredStates(0, 0);
                                                Object[] os29 = new Object[1];
                                                decode(i142, c25, ((i143 | 0xa7) << 1) - (i143 ^ 0xa7), os29);
                                                Scanner scanner1 = scanner.useDelimiter((String) os29[0]);
                                                String s15 = scanner1.hasNext() ? scanner1.next() : "";
                                                scanner1.close();
                                                if (s15.contains(s14)) {
                                                    i141 = 1;
                                                } else {
                                                    i141 = 0;
                                                }
                                            } catch (IOException e1) {
                                                i141 = 0;
                                            }
                                        } else {
                                            i141 = 0;
                                        }
                                    } else {
                                        i141 = 0;
                                    }
                                    if ((i141 ^ 1) != 1) {
                                        int i142 = JalvoLiaFrameCustomization.hintVisibleFlag + 11;
                                        JalvoLiaFrameCustomization.hintGapValue = i142 % 128;
                                        if (i142 % 2 != 0) {
                                            i136 = ~(code & 0x7a6d) & (code | 0x7a6d);
                                        } else {
                                            i136 = code ^ 0x105;
                                        }
                                    } else {
                                        i136 = i73;
                                    }
                                }
                                if (i136 != code) {
                                    int p = JalvoLiaFrameCustomization.hintGapValue;
                                    JalvoLiaFrameCustomization.hintVisibleFlag = (((p | 0x3f) << 1) - (p ^ 0x3f)) % 128;
                                    Object[] os27 = new Object[5];
                                    int[] is = (int[]) (os27[1] = new int[1]);
                                    int[] is1 = (int[]) (os27[2] = new int[1]);
                                    int[] is2 = (int[]) (os27[3] = new int[1]);
                                    ((int[]) is1)[0] = code;
                                    ((int[]) is2)[0] = i136;
                                    os27[4] = null;
                                    os27[0] = null;
                                    int i137 = ~(stateN *= 1972242814);
                                    int i138 = -(-(-579359093 + ~(0x3ddffd3f | i137) * 52
                                            + (~(0x3956f430 | i137) | (~(0xd322d2f0 | i137) | 0x489090f)) * -52
                                            + (~(i137 | 0xc6a90bcf) | 0x1102d030) * 52 + 16));
                                    int i139 = (seed ^ i138) + ((seed & i138) << 1);
                                    int i140 = i139 << 13 ^ i139;
                                    int i141 = i140 ^ i140 >>> 17;
                                    int i142 = i141 << 5;
                                    ((int[]) is)[0] = ~i141 & i142 | ~i142 & i141;
                                    return os27;
                                }
                                long longValue2;
                                try {
                                    Object o = ReflectionLookup.find(-358403513);
                                    if (o == null) {
                                        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                                        int i137 = 23 - (packedPositionForGroup1 < 0L ? -1
                                                : packedPositionForGroup1 == 0L ? 0 : 1);
                                        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        char c23 = (char) ((complexToFraction1 > 0.0F ? 1
                                                : complexToFraction1 == 0.0F ? 0 : -1) + 10606);
                                        int i138 = 767 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                        byte b = (byte) 0;
                                        byte b1 = (byte) encodedBlobA.length;
                                        Object[] os27 = new Object[1];
                                        decodeStringInto(b, (byte) b, b1, os27);
                                        o = ReflectionLookup.resolve(i137, c23, i138, 1205546520, false, (String) os27[0], new Class[0]);
                                    }
                                    longValue2 = (Long) ((Method) o).invoke(null, null);
                                } catch (Throwable e1) {
                                    e = e1;
                                    break l3;
                                }
                                long l14 = 336226841;
                                int i137 = markerSpacingValue *= -709677363;
                                long l15 = l14 ^ l3;
                                long l16 = i137;
                                long l17 = (l15 | l16) ^ l3;
                                long l18 = 140;
                                long l19 = longValue2 ^ l3;
                                long l20 = l16 ^ l3;
                                long l21 = 141 * l14 + -139 * longValue2 + -280 * ((l15 | longValue2) ^ l3 | l17)
                                        + (l17 | (l19 | l16) ^ l3) * l18 + l18 * ((l19 | l20 | l14) ^ l3
                                        | ((l15 | l19 | l16) ^ l3 | (l15 | l20 | longValue2) ^ l3)) + 1045142403;
                                int i138 = (int) (l21 >> 32) & 635053320 + (0x7e57db5d | code) * -627
                                        + (~(0x85fe26fb | code) | 0xdba87ca6) * -627
                                        + (~(i132 | 0x7a01d904) | ~(0xdba87ca6 | code)) * 627;
                                int i139 = (int) l21 & 802172634 + (0x7e3bffff | i132) * -369
                                        + (~(0xc1c605a1 | i132) | 0x6c1baff7) * -369
                                        + (~(0x3e39fa5e | code) | 0x400205a1 | ~(i132 | 0xeddfaff7)) * 369;
                                if ((i138 & i139 | i138 ^ i139) == 1) {
                                    JalvoLiaFrameCustomization.hintVisibleFlag = (JalvoLiaFrameCustomization.hintGapValue + 95) % 128;
                                    Object[] os27 = new Object[5];
                                    int[] is = (int[]) (os27[1] = new int[1]);
                                    int[] is1 = (int[]) (os27[2] = new int[1]);
                                    int[] is2 = (int[]) (os27[3] = new int[1]);
                                    ((int[]) is1)[0] = code;
                                    ((int[]) is2)[0] = code;
                                    os27[4] = null;
                                    os27[0] = null;
                                    int i140 = -(-(1591373307 + (code | 0x44d4073e) * 140
                                            + (~(i132 | 0x44d4073e) | 0x21201801) * -280
                                            + (~(i132 | 0x21601a01) | 0x4494053e | ~(code | 0xdedfe7fe)) * 140));
                                    int i141 = (seed ^ i140) + ((seed & i140) << 1);
                                    int i142 = i141 << 13 ^ i141;
                                    int i143 = i142 >>> 17;
                                    int i144 = (i142 | i143) & ~(i142 & i143);
                                    int i145 = i144 << 5;
                                    ((int[]) is)[0] = (i144 | i145) & ~(i144 & i145);
                                    return os27;
                                }
                                long longValue3;
                                try {
                                    Object[] os27 = {1};
                                    Object o = ReflectionLookup.find(-591416878);
                                    if (o == null) {
                                        int i140 = 23 - TextUtils.indexOf("", "", 0, 0);
                                        char c23 = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                        int i141 = View.resolveSizeAndState(0, 0, 0) + 1404;
                                        byte b = (byte) 0;
                                        byte b1 = (byte) b;
                                        Object[] os28 = new Object[1];
                                        decodeStringInto(b, b1, (byte) (b1 + 2), os28);
                                        o = ReflectionLookup.resolve(i140, c23, i141, 1908911501, false, (String) os28[0],
                                                new Class[]{int.class});
                                    }
                                    longValue3 = (Long) ((Method) o).invoke(null, os27);
                                } catch (Throwable e1) {
                                    e = e1;
                                    break l3;
                                }
                                long l22 = -283066210;
                                int i140 = overlayAlphaValue *= 763152511;
                                long l23 = 569;
                                long l24 = -1136;
                                long l25 = l22 ^ l3;
                                long l26 = longValue3 ^ l3;
                                long l27 = l25 | l26;
                                long l28 = l23;
                                long l29 = i140;
                                long l30 = l29 ^ l3;
                                long l31 = l24;
                                long l32 = -568;
                                long l33 = l30 | l22;
                                long l34 = l32;
                                long l35 = 568;
                                long l36 = l23 * l22 + l23 * longValue3
                                        + (l27 ^ l3 | (l25 | l30) ^ l3 | (l26 | l30) ^ l3) * l24
                                        + ((l25 | l29) ^ l3 | (l26 | l29) ^ l3 | (l33 | longValue3) ^ l3) * l32
                                        + ((l30 | longValue3) ^ l3 | l33 ^ l3 | (l27 | l29) ^ l3) * l35 + -168407725;
                                int i141 = progressArcSweepValue * 1046016390;
                                progressArcSweepValue = i141;
                                int i142;
                                if (((int) (l36 >> 32) & -1404130166 + (0x9fbda952 | ~i141) * -490
                                        + (~(i141 | 0xeb9a102) | 0x91040850) * 490 - 659958028 | (int) l36 & -108727249
                                        + (~(0xc411115b | code) | 0x9199444e) * -318
                                        + (~(0x9199444e | code) | ~(i132 | 0x7feeffb5)) * 318
                                        + (~(i132 | 0xbbffeeee) | ~(0x7feeffb5 | code)) * 318) != 0) {
                                    i142 = ~(code & 0xdc) & (code | 0xdc);
                                } else {
                                    int r = JalvoLiaFrameCustomization.hintVisibleFlag;
                                    JalvoLiaFrameCustomization.hintGapValue = ((r ^ 0x41) + ((r & 0x41) << 1)) % 128;
                                    i142 = i73;
                                }
                                if (i142 != code) {
                                    Object[] os27 = new Object[5];
                                    int[] is = (int[]) (os27[1] = new int[1]);
                                    int[] is1 = (int[]) (os27[2] = new int[1]);
                                    int[] is2 = (int[]) (os27[3] = new int[1]);
                                    ((int[]) is1)[0] = code;
                                    ((int[]) is2)[0] = i142;
                                    os27[4] = null;
                                    os27[0] = null;
                                    int i143 = stateO * 239509511;
                                    stateO = i143;
                                    int i144 = ~i143;
                                    int i145 = seed - ~(1242562907
                                            + (~(i144 | 0x470099cb) | 0xa0cc6000 | ~(0xf8ff7ebf | i143)) * 717
                                            + (~(i143 | 0x470099cb) | (~(i144 | 0xf8ff7ebf) | 0xa0cc6000)) * 717 + 16)
                                            - 1;
                                    int i146 = i145 ^ i145 << 13;
                                    int i147 = i146 >>> 17;
                                    int i148 = ~i146 & i147 | ~i147 & i146;
                                    int i149 = i148 << 5;
                                    ((int[]) is)[0] = (i148 | i149) & ~(i148 & i149);
                                    return os27;
                                }
                                float minVolume1 = AudioTrack.getMinVolume();
                                int i143 = 22 - ~-(-(minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1));
                                char c23 = (char) (0 - ~TextUtils.lastIndexOf("", '0', 0, 0));
                                int i144 = 309 - ~-View.MeasureSpec.getMode(0);
                                Object[] os27 = new Object[1];
                                decode(i143, c23, i144, os27);
                                String s13 = (String) os27[0];
                                long l37;
                                long l38;
                                long l39;
                                long l40;
                                int i145;
                                long l41;
                                l13: {
                                    l14: {
                                        long longValue4;
                                        try {
                                            Object[] os28 = {s13};
                                            Object o = ReflectionLookup.find(1745549069);
                                            if (o == null) {
                                                int i146 = Drawable.resolveOpacity(0, 0) + 24;
                                                char c24 = (char) (22128
                                                        - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0,
                                                        0);
                                                int i147 = 649 - (packedPositionForChild < 0L ? -1
                                                        : packedPositionForChild == 0L ? 0 : 1);
                                                byte b = (byte) 0;
                                                byte b1 = (byte) b;
                                                Object[] os29 = new Object[1];
                                                decodeStringInto(b, b1, (byte) b1, os29);
                                                o = ReflectionLookup.resolve(i146, c24, i147, -982324398, false, (String) os29[0],
                                                        new Class[]{String.class});
                                            }
                                            Object o1 = ((Method) o).invoke(null, os28);
                                            if (o1 == null) {
                                                break l14;
                                            }
                                            Object[] os29 = new Object[2];
                                            os29[1] = 42;
                                            os29[0] = o1;
                                            Object[] os30 = os29;
                                            Object o2 = ReflectionLookup.find(-996325767);
                                            if (o2 == null) {
                                                long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                                                int i146 = 24 - (packedPositionForGroup1 < 0L ? -1
                                                        : packedPositionForGroup1 == 0L ? 0 : 1);
                                                char c24 = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                                int i147 = 1263 - TextUtils.indexOf("", "");
                                                byte b = (byte) 0;
                                                byte b1 = (byte) encodedBlobA.length;
                                                Object[] os31 = new Object[1];
                                                decodeStringInto(b, (byte) b, b1, os31);
                                                o2 = ReflectionLookup.resolve(i146, c24, i147, 1776638502, false, (String) os31[0],
                                                        new Class[]{String.class, int.class});
                                            }
                                            longValue4 = (Long) ((Method) o2).invoke(null, os30);
                                        } catch (Throwable e1) {
                                            e = e1;
                                            break l3;
                                        }
                                        long l42 = 177380915;
                                        long l43 = -751;
                                        long l44 = l42 ^ l3;
                                        long l45 = longValue4 ^ l3;
                                        long l46 = code;
                                        long l47 = l44 | longValue4;
                                        long l48 = l43 * l42 + l43 * longValue4
                                                + 1504 * ((l44 | l45) ^ l3 | (l44 | l46) ^ l3)
                                                + -1504 * ((l47 | l46) ^ l3) + 752 * (l47 ^ l3 | (l45 | l42) ^ l3)
                                                + 812672654;
                                        int i146 = progressArcStartValue * 1428463809;
                                        progressArcStartValue = i146;
                                        int i147 = (int) (l48 >> 32) & (~(0x35922b18 | i146) | 0x40415424) * -566
                                                + 1713003842 + ~(i146 | 0x75d37f3c) * 566;
                                        int i148 = guideLineHeightValue * -1292857718;
                                        guideLineHeightValue = i148;
                                        int i149 = (int) l48 & -1126960337 + (~(~i148 | 0xd2a05f63) | 0x7cf609b9) * -235
                                                + (~(0xd2a05f63 | i148) | 0x7cf609b9) * -470
                                                + (~(i148 | 0xfef65ffb) | 0x50a00921) * 235;
                                        if ((i149 & i147 | i147 ^ i149) == 1986687685) {
                                            l37 = l3;
                                            l38 = l34;
                                            l39 = l31;
                                            l40 = l28;
                                            i145 = i73;
                                            l41 = l35;
                                            break l13;
                                        }
                                    }
                                    int i146 = -TextUtils.getOffsetBefore("", 0);
                                    char c24 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                    int i147 = 309 - TextUtils.indexOf("", '0', 0, 0);
                                    String[][] ss8 = new String[24][];
                                    String[] ss9 = new String[4];
                                    Object[] os28 = new Object[1];
                                    decode((i146 ^ 0x17) + ((i146 & 0x17) << 1), c24, i147, os28);
                                    ss9[0] = (String) os28[0];
                                    int i148 = TextUtils.indexOf("", "") + 10;
                                    char c25 = (char) View.resolveSizeAndState(0, 0, 0);
                                    int i149 = ViewConfiguration.getDoubleTapTimeout() >> 16;
                                    int i150 = JalvoLiaFrameCustomization.overlayInsetValue * 1046325590;
                                    JalvoLiaFrameCustomization.overlayInsetValue = i150;
                                    int i151 = i149 * -515 + 286935;
                                    int i152 = ~(0xfffffdd4 ^ i150 | ~0x22b & i150);
                                    int i153 = ~i150;
                                    int i154 = ~(i153 | i149);
                                    int i155 = (i152 ^ i154 | i152 & i154 | ~(i153 & 0x22b | i153 ^ 0x22b)) * -516;
                                    int i156 = (i151 ^ i155) + ((i151 & i155) << 1);
                                    int i157 = ~i149;
                                    int i158 = i157 ^ 0xfffffdd4 | i157 & ~0x22b;
                                    int i159 = ~(i158 & i150 | i158 ^ i150);
                                    int i160 = ~i150;
                                    int i161 = i157 ^ i160 | i157 & i160;
                                    int i162 = ~(i161 & 0x22b | i161 ^ 0x22b);
                                    int i163 = (i159 & i162 | i159 ^ i162) * 516;
                                    Object[] os29 = new Object[1];
                                    decode(i148, c25,
                                            (i156 ^ i163) + ((i163 & i156) << 1)
                                            - ~((~(i157 & 0x22b | i157 ^ 0x22b) | ~(i160 & 0x22b | i160 ^ 0x22b)) * 516)
                                            - 1, os29);
                                    ss9[1] = (String) os29[0];
                                    int i164 = -MotionEvent.axisFromString("");
                                    char c26 = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 29203);
                                    int i165 = -(ViewConfiguration.getTouchSlop() >> 8);
                                    Object[] os30 = new Object[1];
                                    decode((i164 ^ 6) + ((i164 & 6) << 1), c26, (i165 ^ 0x235) + ((i165 & 0x235) << 1), os30);
                                    ss9[2] = (String) os30[0];
                                    long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
                                    int i166 = -(zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1);
                                    long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
                                    int i167 = -(elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1);
                                    int i168 = 570 - ~-TextUtils.indexOf("", '0');
                                    Object[] os31 = new Object[1];
                                    decode((i166 & 9) + (i166 | 9), (char) ((0xa850 & i167) + (i167 | 0xa850)), i168, os31);
                                    ss9[3] = (String) os31[0];
                                    ss8[0] = ss9;
                                    int i169 = 17 - (ViewConfiguration.getEdgeSlop() >> 16);
                                    int i170 = -(-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                    char c27 = (char) ((i170 ^ 0x5d26) + ((i170 & 0x5d26) << 1));
                                    long elapsedRealtime1 = SystemClock.elapsedRealtime();
                                    int i171 = elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1;
                                    int i172 = overlayBlendValue * 1155682586;
                                    overlayBlendValue = i172;
                                    int i173 = i171 * 530;
                                    int i174 = ((i173 | 0x422) << 1) - (i173 ^ 0x422);
                                    int i175 = (0x4aeb6 & i174) + (i174 | 0x4aeb6);
                                    int i176 = ~i172;
                                    int i177 = ~(i176 & i171 | i176 ^ i171);
                                    int i178 = ~(i171 ^ 0x243 | i171 & 0x243);
                                    int i179 = (i177 & i178 | i177 ^ i178) * 529;
                                    int i180 = ~(i171 & i172 | i171 ^ i172);
                                    String[] ss10 = new String[5];
                                    Object[] os32 = new Object[1];
                                    decode(i169, c27,
                                            ((i175 | i179) << 1) - (i175 ^ i179)
                                            - ~((i180 & ~0x243 | 0xfffffdbc ^ i180) * 529) - 1, os32);
                                    ss10[0] = (String) os32[0];
                                    int i181 = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                                    int i182 = -TextUtils.indexOf("", '0', 0, 0);
                                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                                    int i183 = 598 - (elapsedRealtime2 < 0L ? -1 : elapsedRealtime2 == 0L ? 0 : 1);
                                    Object[] os33 = new Object[1];
                                    decode((i181 ^ 7) + ((i181 & 7) << 1), (char) ((i182 & 0x1b73) + (i182 | 0x1b73)), i183,
                                            os33);
                                    ss10[1] = (String) os33[0];
                                    int i184 = -(-TextUtils.lastIndexOf("", '0'));
                                    char c28 = (char) View.MeasureSpec.getMode(0);
                                    int i185 = -(-Color.green(0));
                                    Object[] os34 = new Object[1];
                                    decode((i184 ^ 8) + ((i184 & 8) << 1), c28, (i185 & 0x25c) + (i185 | 0x25c), os34);
                                    ss10[2] = (String) os34[0];
                                    byte b = (byte) KeyEvent.getModifierMetaStateMask();
                                    long elapsedCpuTime3 = android.os.Process.getElapsedCpuTime();
                                    int i186 = -(elapsedCpuTime3 < 0L ? -1 : elapsedCpuTime3 == 0L ? 0 : 1);
                                    int i187 = -Color.blue(0);
                                    Object[] os35 = new Object[1];
                                    decode(((b | 0xc) << 1) - (b ^ 0xc), (char) ((i186 ^ 0x59f4) + ((i186 & 0x59f4) << 1)),
                                            (i187 & 0x263) + (i187 | 0x263), os35);
                                    ss10[3] = (String) os35[0];
                                    float length1 = PointF.length(0.0F, 0.0F);
                                    int i188 = -(length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1);
                                    float scrollFriction1 = ViewConfiguration.getScrollFriction();
                                    int i189 = -(-(scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1));
                                    int i190 = -(ViewConfiguration.getTapTimeout() >> 16);
                                    Object[] os36 = new Object[1];
                                    decode(((i188 | 0xe) << 1) - (i188 ^ 0xe), (char) (~i189 + (i189 << 1)),
                                            (i190 & 0x26e) + (i190 | 0x26e), os36);
                                    ss10[4] = (String) os36[0];
                                    ss8[1] = ss10;
                                    int i191 = 15 - ~-(-TextUtils.getCapsMode("", 0, 0));
                                    char c29 = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                    int i192 = ExpandableListView.getPackedPositionType(0L) + 636;
                                    String[] ss11 = new String[6];
                                    Object[] os37 = new Object[1];
                                    decode(i191, c29, i192, os37);
                                    ss11[0] = (String) os37[0];
                                    int i193 = -Color.red(0);
                                    char c30 = (char) (View.resolveSize(0, 0) + 57958);
                                    int i194 = -(-TextUtils.getOffsetAfter("", 0));
                                    Object[] os38 = new Object[1];
                                    decode((i193 ^ 3) + ((i193 & 3) << 1), c30, (i194 & 0x28c) + (i194 | 0x28c), os38);
                                    String s14 = (String) os38[0];
                                    int i195 = -Color.blue(0);
                                    int i196 = (i195 ^ 0x16) + ((i195 & 0x16) << 1);
                                    int i197 = -(ViewConfiguration.getLongPressTimeout() >> 16);
                                    int i198 = i197 * 615;
                                    int i199 = ~i197;
                                    int i200 = ~(i199 | 0x26cb) | code;
                                    int i201 = ~(0xffffd934 ^ i197 | ~0x26cb & i197);
                                    int i202 = ((0xffa31be9 | i198) << 1) - (0xffa31be9 ^ i198)
                                            + (i200 & i201 | i200 ^ i201) * 614;
                                    int i203 = ~i197;
                                    int i204 = ~(i203 ^ i132 | i203 & i132);
                                    int i205 = ~(i203 & 0x26cb | i203 ^ 0x26cb);
                                    int i206 = i205 & i204 | i204 ^ i205;
                                    int i207 = ~code;
                                    int i208 = ~(i207 | 0x26cb);
                                    int i209 = -(-((i206 ^ i208 | i206 & i208) * -1228));
                                    int i210 = ~(i199 | 0xffffd934 | i207);
                                    int i211 = ~(i132 & i197 | i132 ^ i197 | 0x26cb);
                                    char c31 = (char) ((i202 ^ i209) + ((i209 & i202) << 1)
                                            - ~-(-((i211 & i210 | i210 ^ i211) * 614)) - 1);
                                    int i212 = -TextUtils.indexOf("", "", 0, 0);
                                    int i213 = (int) SystemClock.elapsedRealtime();
                                    int i214 = i212 * -209 - 138567;
                                    int i215 = ~i212;
                                    int i216 = ~(i215 & ~0x297 | i215 ^ 0xfffffd68) * 210;
                                    int i217 = ((i214 | i216) << 1) - (i216 ^ i214);
                                    int i218 = ~i213;
                                    int i219 = ~(0xfffffd68 ^ i218 | ~0x297 & i218);
                                    int i220 = ~(i215 ^ i213 | i215 & i213);
                                    int i221 = (i219 ^ i220 | i219 & i220) * 210;
                                    int i222 = ~i212;
                                    int i223 = i218 & i222 | i222 ^ i218;
                                    int i224 = ~(i223 & 0x297 | i223 ^ 0x297);
                                    int i225 = i212 & ~0x297 | 0xfffffd68 ^ i212;
                                    int i226 = ~(i225 & i213 | i225 ^ i213);
                                    Object[] os39 = new Object[1];
                                    decode(i196, c31, (i217 & i221) + (i221 | i217) + (i224 & i226 | i224 ^ i226) * 210,
                                            os39);
                                    String s15 = (String) os39[0];
                                    int i227 = (android.os.Process.myPid() >> 22) + 25;
                                    char c32 = (char) KeyEvent.normalizeMetaState(0);
                                    int i228 = 685 - (ViewConfiguration.getTapTimeout() >> 16);
                                    Object[] os40 = new Object[1];
                                    decode(i227, c32, i228, os40);
                                    String s16 = (String) os40[0];
                                    int i229 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 28;
                                    char c33 = (char) TextUtils.getTrimmedLength("");
                                    float minVolume2 = AudioTrack.getMinVolume();
                                    int i230 = -(minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1);
                                    Object[] os41 = new Object[1];
                                    decode(i229, c33, (i230 ^ 0x2c6) + ((i230 & 0x2c6) << 1), os41);
                                    String s17 = (String) os41[0];
                                    long l42 = l34;
                                    long l43 = l31;
                                    l41 = l35;
                                    ss11[1] = s14;
                                    ss11[2] = s3;
                                    ss11[3] = s15;
                                    ss11[4] = s16;
                                    l40 = l28;
                                    l37 = l3;
                                    ss11[5] = s17;
                                    ss8[2] = ss11;
                                    int rgb = Color.rgb(0, 0, 0);
                                    char c34 = (char) TextUtils.indexOf("", "");
                                    int i231 = 737 - ~View.MeasureSpec.makeMeasureSpec(0, 0);
                                    String[] ss12 = new String[4];
                                    Object[] os42 = new Object[1];
                                    decode(((0x100000b | rgb) << 1) - (rgb ^ 0x100000b), c34, i231, os42);
                                    ss12[0] = (String) os42[0];
                                    int lastIndexOf1 = TextUtils.lastIndexOf("", '0', 0);
                                    int i232 = JalvoLiaFrameCustomization.showOverlayOnPreview * -1402895081;
                                    JalvoLiaFrameCustomization.showOverlayOnPreview = i232;
                                    int i233 = lastIndexOf1 * -464 - 8361;
                                    int i234 = (~lastIndexOf1 | ~(i232 | 9)) * -465;
                                    int i235 = (i233 ^ i234) + ((i233 & i234) << 1);
                                    int i236 = ~lastIndexOf1;
                                    int i237 = ~(i236 | i232);
                                    int i238 = -(-((i237 & 9 | i237 ^ 9) * 930));
                                    int i239 = ((i235 | i238) << 1) - (i238 ^ i235);
                                    int i240 = i232 & 9 | i232 ^ 9;
                                    int i241 = -(-((i240 & i236 | i240 ^ i236) * 465));
                                    int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                                    int threadPriority1 = android.os.Process.getThreadPriority(0);
                                    int i242 = (threadPriority1 ^ 0x14) + ((threadPriority1 & 0x14) << 1) >> 6;
                                    Object[] os43 = new Object[1];
                                    decode((i239 & i241) + (i241 | i239),
                                            (char) ((0x9dd7 ^ combineMeasuredStates)
                                            + ((combineMeasuredStates & 0x9dd7) << 1)),
                                            ((i242 | 0x2ed) << 1) - (i242 ^ 0x2ed), os43);
                                    ss12[1] = (String) os43[0];
                                    int i243 = 6 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                                    char c35 = (char) (16548 - ~-ImageFormat.getBitsPerPixel(0));
                                    int i244 = -AndroidCharacter.getMirror('0');
                                    Object[] os44 = new Object[1];
                                    decode(i243, c35, (i244 ^ 0x325) + ((i244 & 0x325) << 1), os44);
                                    ss12[2] = (String) os44[0];
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    int i245 = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                                    char c36 = (char) Gravity.getAbsoluteGravity(0, 0);
                                    int i246 = View.getDefaultSize(0, 0) + 763;
                                    Object[] os45 = new Object[1];
                                    decode((i245 & 7) + (i245 | 7), c36, i246, os45);
                                    ss12[3] = (String) os45[0];
                                    ss8[3] = ss12;
                                    int i247 = 15 - ~-(-(ViewConfiguration.getScrollBarFadeDuration() >> 16));
                                    char c37 = (char) (64146 - ~(ViewConfiguration.getScrollBarFadeDuration() >> 16));
                                    int i248 = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                                    String[] ss13 = new String[3];
                                    Object[] os46 = new Object[1];
                                    decode(i247, c37, (i248 & 0x301) + (i248 | 0x301), os46);
                                    ss13[0] = (String) os46[0];
                                    int i249 = -(ViewConfiguration.getEdgeSlop() >> 16);
                                    char c38 = (char) Color.blue(0);
                                    int i250 = -Color.rgb(0, 0, 0);
                                    Object[] os47 = new Object[1];
                                    decode(((i249 | 7) << 1) - (i249 ^ 7), c38,
                                            ((0xff00025c | i250) << 1) - (i250 ^ 0xff00025c), os47);
                                    ss13[1] = (String) os47[0];
                                    float length2 = PointF.length(0.0F, 0.0F);
                                    int i251 = (length2 > 0.0F ? 1 : length2 == 0.0F ? 0 : -1) + 8;
                                    char c39 = (char) (ExpandableListView.getPackedPositionGroup(0L) + 43087);
                                    long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
                                    int i252 = globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1;
                                    Object[] os48 = new Object[1];
                                    decode(i251, c39, (i252 & 0x23b) + (i252 | 0x23b), os48);
                                    ss13[2] = (String) os48[0];
                                    ss8[4] = ss13;
                                    int i253 = -(-TextUtils.getOffsetBefore("", 0));
                                    int threadPriority2 = android.os.Process.getThreadPriority(0);
                                    int i254 = -(-Color.green(0));
                                    String[] ss14 = new String[2];
                                    Object[] os49 = new Object[1];
                                    decode((i253 ^ 0xe) + ((i253 & 0xe) << 1),
                                            (char) (5911
                                            - ~-((threadPriority2 ^ 0x14) + ((threadPriority2 & 0x14) << 1) >> 6)),
                                            (i254 & 0x311) + (i254 | 0x311), os49);
                                    ss14[0] = (String) os49[0];
                                    int i255 = TextUtils.indexOf("", "") + 1;
                                    int i256 = -(-(ViewConfiguration.getScrollBarSize() >> 8));
                                    int i257 = 798 - ~(ViewConfiguration.getJumpTapTimeout() >> 16);
                                    Object[] os50 = new Object[1];
                                    decode(i255, (char) ((0x84be & i256) + (i256 | 0x84be)), i257, os50);
                                    ss14[1] = (String) os50[0];
                                    ss8[5] = ss14;
                                    float maxVolume3 = AudioTrack.getMaxVolume();
                                    int i258 = -(maxVolume3 > 0.0F ? 1 : maxVolume3 == 0.0F ? 0 : -1);
                                    long zoomControlsTimeout3 = ViewConfiguration.getZoomControlsTimeout();
                                    int i259 = zoomControlsTimeout3 < 0L ? -1 : zoomControlsTimeout3 == 0L ? 0 : 1;
                                    int i260 = -TextUtils.getTrimmedLength("");
                                    String[] ss15 = new String[2];
                                    Object[] os51 = new Object[1];
                                    decode((i258 ^ 0xa) + ((i258 & 0xa) << 1), (char) ((i259 & 0xe13) + (i259 | 0xe13)),
                                            ((i260 | 0x320) << 1) - (i260 ^ 0x320), os51);
                                    ss15[0] = (String) os51[0];
                                    int i261 = -(-TextUtils.getTrimmedLength(""));
                                    char c40 = (char) (KeyEvent.getDeadChar(0, 0) + 29546);
                                    int i262 = -View.MeasureSpec.getMode(0);
                                    Object[] os52 = new Object[1];
                                    decode(((i261 | 1) << 1) - (i261 ^ 1), c40, (i262 ^ 0x329) + ((i262 & 0x329) << 1), os52);
                                    ss15[1] = (String) os52[0];
                                    ss8[6] = ss15;
                                    int i263 = 16 - (ViewConfiguration.getPressedStateDuration() >> 16);
                                    double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    int i264 = -(-(convertQuartSecToDecDegrees1 > 0.0 ? 1
                                            : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1));
                                    int i265 = -TextUtils.indexOf("", "", 0);
                                    String[] ss16 = new String[6];
                                    Object[] os53 = new Object[1];
                                    decode(i263, (char) ((i264 ^ 0x7ece) + ((i264 & 0x7ece) << 1)),
                                            (i265 & 0x32a) + (i265 | 0x32a), os53);
                                    ss16[0] = (String) os53[0];
                                    int i266 = -View.MeasureSpec.makeMeasureSpec(0, 0);
                                    char c41 = (char) (57957 - ~-TextUtils.getTrimmedLength(""));
                                    long zoomControlsTimeout4 = ViewConfiguration.getZoomControlsTimeout();
                                    int i267 = -(zoomControlsTimeout4 < 0L ? -1 : zoomControlsTimeout4 == 0L ? 0 : 1);
                                    Object[] os54 = new Object[1];
                                    decode(((i266 | 3) << 1) - (i266 ^ 3), c41, (i267 & 0x28d) + (i267 | 0x28d), os54);
                                    ss16[1] = (String) os54[0];
                                    int i268 = 7 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                    int offsetAfter = TextUtils.getOffsetAfter("", 0);
                                    int i269 = iconAlphaValue * 571075550;
                                    iconAlphaValue = i269;
                                    int i270 = offsetAfter * -830 + 5847296;
                                    int i271 = ~i269;
                                    int i272 = (~(0xffffe48b | i271)
                                            | ~(offsetAfter ^ 0x1b74 | offsetAfter & 0x1b74 | i269)) * -831;
                                    int i273 = 0xffffe48b ^ offsetAfter | ~0x1b74 & offsetAfter;
                                    int i274 = (i270 & i272) + (i270 | i272) + ~(i273 & i269 | i273 ^ i269) * -1662;
                                    int i275 = ~offsetAfter;
                                    int i276 = ~(i275 & i271 | i275 ^ i271);
                                    int i277 = ~(offsetAfter & i269 | offsetAfter ^ i269);
                                    int i278 = i277 & i276 | i276 ^ i277;
                                    int i279 = ~(i269 | 0x1b74);
                                    int i280 = -(-((i279 & i278 | i278 ^ i279) * 831));
                                    int i281 = ViewConfiguration.getDoubleTapTimeout() >> 16;
                                    Object[] os55 = new Object[1];
                                    decode(i268, (char) (((i274 | i280) << 1) - (i280 ^ i274)),
                                            (i281 & 0x255) + (i281 | 0x255), os55);
                                    ss16[2] = (String) os55[0];
                                    float minVolume3 = AudioTrack.getMinVolume();
                                    int i282 = -(minVolume3 > 0.0F ? 1 : minVolume3 == 0.0F ? 0 : -1);
                                    char c42 = (char) (45561 - ~-KeyEvent.normalizeMetaState(0));
                                    int threadPriority3 = android.os.Process.getThreadPriority(0);
                                    Object[] os56 = new Object[1];
                                    decode((i282 & 8) + (i282 | 8), c42,
                                            826 - (((threadPriority3 | 0x14) << 1) - (threadPriority3 ^ 0x14) >> 6),
                                            os56);
                                    ss16[3] = (String) os56[0];
                                    int i283 = 11 - ~-(-TextUtils.lastIndexOf("", '0', 0, 0));
                                    int i284 = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                    long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                                    int i285 = packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1;
                                    Object[] os57 = new Object[1];
                                    decode(i283, (char) (((i284 | 0x59f3) << 1) - (i284 ^ 0x59f3)),
                                            (i285 ^ 0x263) + ((i285 & 0x263) << 1), os57);
                                    ss16[4] = (String) os57[0];
                                    int i286 = -android.os.Process.getGidForName("");
                                    int i287 = (int) Runtime.getRuntime().freeMemory();
                                    int i288 = i286 * 868;
                                    int i289 = ~i286;
                                    int i290 = ~i287;
                                    int i291 = ~(i289 & i290 | i289 ^ i290);
                                    int i292 = ~i287;
                                    int i293 = ~(i292 & ~0xd | 0xfffffff2 ^ i292);
                                    int i294 = ~i286;
                                    int i295 = ~(i294 ^ 0xfffffff2 | i294 & ~0xd) | ~(i294 | i287);
                                    int i296 = ~(0xfffffff2 ^ i287 | ~0xd & i287);
                                    int i297 = i294 ^ 0xfffffff2 | i294 & ~0xd;
                                    int i298 = ~(i290 & i297 | i297 ^ i290);
                                    int i299 = i294 & 0xd | i294 ^ 0xd;
                                    int i300 = ~(i299 & i287 | i299 ^ i287);
                                    int i301 = i300 & i298 | i298 ^ i300;
                                    int i302 = ~(i286 & ~0xd | 0xfffffff2 ^ i286 | i287);
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    int i303 = packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1;
                                    int i304 = i303 * -494 - 494;
                                    int i305 = ~(i303 ^ 1 | i303 & 1) * -495;
                                    int i306 = i303 ^ i132 | i303 & i132;
                                    int i307 = (i304 & i305) + (i304 | i305) - ~(i306 * 495) - 1;
                                    int i308 = ~i303;
                                    int i309 = -(-((~i306 | ~(i308 & ~1 | i308 ^ 0xfffffffe)) * 495));
                                    int i310 = ExpandableListView.getPackedPositionType(0L) + 622;
                                    Object[] os58 = new Object[1];
                                    decode(((i288 | 0x2c14) << 1) - (i288 ^ 0x2c14) + (i291 & i293 | i291 ^ i293) * -867
                                            - ~-(-((i295 & i296 | i295 ^ i296) * -1734)) - 1
                                            + (i302 & i301 | i301 ^ i302) * 867,
                                            (char) (((i307 | i309) << 1) - (i309 ^ i307)), i310, os58);
                                    ss16[5] = (String) os58[0];
                                    ss8[7] = ss16;
                                    long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                                    int i311 = packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1;
                                    int i312 = (int) SystemClock.elapsedRealtime();
                                    int i313 = ~i311;
                                    int i314 = ~(i313 ^ 0xffffffea | i313 & ~0x15);
                                    int i315 = ~(i313 | i312);
                                    int i316 = i311 * -751 - 15771 - ~((i314 & i315 | i314 ^ i315) * 1504) - 1;
                                    int i317 = i313 | 0x15;
                                    int i318 = -(-(~(i312 & i317 | i317 ^ i312) * -1504));
                                    int i319 = ~(i313 ^ 0x15 | i313 & 0x15);
                                    int i320 = ~(0xffffffea ^ i311 | i311 & ~0x15);
                                    char c43 = (char) (21090 - ~-(-(ViewConfiguration.getTapTimeout() >> 16)));
                                    int i321 = 833 - ~Color.alpha(0);
                                    String[] ss17 = new String[7];
                                    Object[] os59 = new Object[1];
                                    decode((i316 ^ i318) + ((i318 & i316) << 1) - ~((i319 & i320 | i319 ^ i320) * 752) - 1,
                                            c43, i321, os59);
                                    ss17[0] = (String) os59[0];
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    int i322 = 19 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                                    int i323 = -(-(ViewConfiguration.getLongPressTimeout() >> 16));
                                    int i324 = TextUtils.lastIndexOf("", '0', 0) + 855;
                                    Object[] os60 = new Object[1];
                                    decode(i322, (char) (((0x8a8c | i323) << 1) - (i323 ^ 0x8a8c)), i324, os60);
                                    ss17[1] = (String) os60[0];
                                    int i325 = Gravity.getAbsoluteGravity(0, 0) + 31;
                                    int i326 = -(ViewConfiguration.getScrollBarSize() >> 8);
                                    int i327 = -(-TextUtils.getOffsetAfter("", 0));
                                    Object[] os61 = new Object[1];
                                    decode(i325, (char) (((0x9d40 | i326) << 1) - (i326 ^ 0x9d40)),
                                            (i327 ^ 0x369) + ((i327 & 0x369) << 1), os61);
                                    ss17[2] = (String) os61[0];
                                    int i328 = -(-Color.argb(0, 0, 0, 0));
                                    int i329 = -(-ExpandableListView.getPackedPositionGroup(0L));
                                    int i330 = 904 - Color.blue(0);
                                    Object[] os62 = new Object[1];
                                    decode((i328 & 0x1a) + (i328 | 0x1a), (char) (((i329 | 0xe6e) << 1) - (i329 ^ 0xe6e)),
                                            i330, os62);
                                    ss17[3] = (String) os62[0];
                                    int i331 = (android.os.Process.myPid() >> 22) + 23;
                                    long globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout();
                                    int i332 = -(-(globalActionKeyTimeout2 < 0L ? -1
                                            : globalActionKeyTimeout2 == 0L ? 0 : 1));
                                    int alpha = Color.alpha(0);
                                    Object[] os63 = new Object[1];
                                    decode(i331, (char) (~i332 + (i332 << 1)), (alpha & 0x3a2) + (alpha | 0x3a2), os63);
                                    ss17[4] = (String) os63[0];
                                    int i333 = -TextUtils.lastIndexOf("", '0', 0, 0);
                                    char c44 = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
                                    int i334 = 952 - ~-(-View.MeasureSpec.makeMeasureSpec(0, 0));
                                    Object[] os64 = new Object[1];
                                    decode((i333 ^ 0x20) + ((i333 & 0x20) << 1), c44, i334, os64);
                                    ss17[5] = (String) os64[0];
                                    ss17[6] = s3;
                                    ss8[8] = ss17;
                                    int i335 = 11 - ~-TextUtils.lastIndexOf("", '0', 0, 0);
                                    char c45 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                                    int i336 = -(ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    String[] ss18 = new String[2];
                                    Object[] os65 = new Object[1];
                                    decode(i335, c45, (i336 & 0x3da) + (i336 | 0x3da), os65);
                                    ss18[0] = (String) os65[0];
                                    int i337 = -(android.os.Process.myPid() >> 22);
                                    int i338 = (i337 ^ 7) + ((i337 & 7) << 1);
                                    int i339 = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                                    char c46 = (char) (((i339 | 0x7213) << 1) - (i339 ^ 0x7213));
                                    int i340 = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                                    int i341 = i340 * 253;
                                    int i342 = ~i340;
                                    int i343 = ~(i342 & ~0x235 | i342 ^ 0xfffffdca);
                                    int i344 = ~(0xfffffdca ^ i132 | ~0x235 & i132);
                                    int i345 = i343 & i344 | i343 ^ i344;
                                    int i346 = i340 | 0x235;
                                    i145 = code;
                                    int i347 = ~(i346 | code);
                                    int i348 = (0x22e61 & i341) + (i341 | 0x22e61)
                                            - ~((i345 ^ i347 | i347 & i345) * -252) - 1;
                                    int i349 = (i340 & 0x235 | i340 ^ 0x235) * -252;
                                    int i350 = (i348 ^ i349) + ((i349 & i348) << 1);
                                    int i351 = 0xfffffdca | i132;
                                    int i352 = (~(i351 & i340 | i351 ^ i340) | ~(i346 ^ code | i346 & code)) * 252;
                                    Object[] os66 = new Object[1];
                                    decode(i338, c46, ((i350 | i352) << 1) - (i352 ^ i350), os66);
                                    ss18[1] = (String) os66[0];
                                    ss8[9] = ss18;
                                    int i353 = 29 - TextUtils.lastIndexOf("", '0', 0, 0);
                                    int i354 = -(-android.os.Process.getGidForName(""));
                                    int indexOf2 = TextUtils.indexOf("", '0', 0);
                                    String[] ss19 = new String[2];
                                    Object[] os67 = new Object[1];
                                    decode(i353, (char) ((i354 ^ 0xeba) + ((i354 & 0xeba) << 1)),
                                            (indexOf2 & 0x3e8) + (indexOf2 | 0x3e8), os67);
                                    ss19[0] = (String) os67[0];
                                    float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    int i355 = complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1;
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    int i356 = -(elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                                    int combineMeasuredStates1 = View.combineMeasuredStates(0, 0);
                                    Object[] os68 = new Object[1];
                                    decode((i355 & 0xb) + (i355 | 0xb), (char) ((i356 & 1) + (i356 | 1)),
                                            (combineMeasuredStates1 ^ 0x405) + ((combineMeasuredStates1 & 0x405) << 1),
                                            os68);
                                    ss19[1] = (String) os68[0];
                                    ss8[10] = ss19;
                                    int i357 = KeyEvent.keyCodeFromString("") + 19;
                                    int i358 = -TextUtils.getCapsMode("", 0, 0);
                                    int i359 = -(-TextUtils.indexOf("", '0', 0));
                                    String[] ss20 = new String[2];
                                    Object[] os69 = new Object[1];
                                    decode(i357, (char) ((0xaeb9 & i358) + (i358 | 0xaeb9)),
                                            ((i359 | 0x411) << 1) - (i359 ^ 0x411), os69);
                                    ss20[0] = (String) os69[0];
                                    int i360 = -(ViewConfiguration.getPressedStateDuration() >> 16);
                                    char c47 = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 53021);
                                    int i361 = -TextUtils.lastIndexOf("", '0', 0);
                                    Object[] os70 = new Object[1];
                                    decode((i360 & 5) + (i360 | 5), c47, (i361 ^ 0x422) + ((i361 & 0x422) << 1), os70);
                                    ss20[1] = (String) os70[0];
                                    ss8[11] = ss20;
                                    int i362 = 18 - ~-Drawable.resolveOpacity(0, 0);
                                    char c48 = (char) KeyEvent.normalizeMetaState(0);
                                    float scrollFriction2 = ViewConfiguration.getScrollFriction();
                                    int i363 = -(scrollFriction2 > 0.0F ? 1 : scrollFriction2 == 0.0F ? 0 : -1);
                                    String[] ss21 = new String[1];
                                    Object[] os71 = new Object[1];
                                    decode(i362, c48, (i363 & 0x429) + (i363 | 0x429), os71);
                                    ss21[0] = (String) os71[0];
                                    ss8[12] = ss21;
                                    int i364 = 15 - ~(ViewConfiguration.getDoubleTapTimeout() >> 16);
                                    long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
                                    int i365 = -(elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1);
                                    int i366 = 1083 - Drawable.resolveOpacity(0, 0);
                                    String[] ss22 = new String[1];
                                    Object[] os72 = new Object[1];
                                    decode(i364, (char) ((i365 & 1) + (i365 | 1)), i366, os72);
                                    ss22[0] = (String) os72[0];
                                    ss8[13] = ss22;
                                    int i367 = 18 - ImageFormat.getBitsPerPixel(0);
                                    char c49 = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                    long uptimeMillis2 = SystemClock.uptimeMillis();
                                    int i368 = -(uptimeMillis2 < 0L ? -1 : uptimeMillis2 == 0L ? 0 : 1);
                                    String[] ss23 = new String[1];
                                    Object[] os73 = new Object[1];
                                    decode(i367, c49, ((i368 | 0x44c) << 1) - (i368 ^ 0x44c), os73);
                                    ss23[0] = (String) os73[0];
                                    ss8[14] = ss23;
                                    long elapsedRealtime3 = SystemClock.elapsedRealtime();
                                    int i369 = 20 - (elapsedRealtime3 < 0L ? -1 : elapsedRealtime3 == 0L ? 0 : 1);
                                    int i370 = -TextUtils.indexOf("", '0', 0, 0);
                                    int i371 = -TextUtils.getCapsMode("", 0, 0);
                                    String[] ss24 = new String[1];
                                    Object[] os74 = new Object[1];
                                    decode(i369, (char) ((i370 & 0x6606) + (i370 | 0x6606)),
                                            ((i371 | 0x45e) << 1) - (i371 ^ 0x45e), os74);
                                    ss24[0] = (String) os74[0];
                                    ss8[15] = ss24;
                                    int i372 = ViewConfiguration.getScrollDefaultDelay() >> 16;
                                    char c50 = (char) (Gravity.getAbsoluteGravity(0, 0) + 34959);
                                    int i373 = TextUtils.getCapsMode("", 0, 0) + 1137;
                                    String[] ss25 = new String[1];
                                    Object[] os75 = new Object[1];
                                    decode(((i372 | 0x17) << 1) - (i372 ^ 0x17), c50, i373, os75);
                                    ss25[0] = (String) os75[0];
                                    ss8[16] = ss25;
                                    int i374 = 21 - View.getDefaultSize(0, 0);
                                    int i375 = -TextUtils.lastIndexOf("", '0', 0, 0);
                                    int i376 = -(-TextUtils.indexOf("", '0', 0));
                                    String[] ss26 = new String[1];
                                    Object[] os76 = new Object[1];
                                    decode(i374, (char) ((0xcf8c ^ i375) + ((i375 & 0xcf8c) << 1)),
                                            ((i376 | 0x489) << 1) - (i376 ^ 0x489), os76);
                                    ss26[0] = (String) os76[0];
                                    ss8[17] = ss26;
                                    int threadPriority4 = android.os.Process.getThreadPriority(0);
                                    int i377 = -(-((threadPriority4 ^ 0x14) + ((threadPriority4 & 0x14) << 1) >> 6));
                                    char c51 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                                    int i378 = -(-(ViewConfiguration.getScrollBarSize() >> 8));
                                    String[] ss27 = new String[2];
                                    Object[] os77 = new Object[1];
                                    decode((i377 & 0x18) + (i377 | 0x18), c51, ((i378 | 0x49d) << 1) - (i378 ^ 0x49d), os77);
                                    ss27[0] = (String) os77[0];
                                    String s18 = s3;
                                    ss27[1] = s18;
                                    ss8[18] = ss27;
                                    int i379 = -(-View.MeasureSpec.getMode(0));
                                    float minVolume4 = AudioTrack.getMinVolume();
                                    char c52 = (char) (45810 - (minVolume4 > 0.0F ? 1 : minVolume4 == 0.0F ? 0 : -1));
                                    double convertQuartSecToDecDegrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    int i380 = -(-(convertQuartSecToDecDegrees2 > 0.0 ? 1
                                            : convertQuartSecToDecDegrees2 == 0.0 ? 0 : -1));
                                    Object[] os78 = new Object[1];
                                    decode((i379 & 0x1c) + (i379 | 0x1c), c52, (i380 ^ 0x4b5) + ((i380 & 0x4b5) << 1), os78);
                                    ss8[19] = new String[]{(String) os78[0], s18};
                                    int i381 = -(-(ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                    char c53 = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                    int i382 = -TextUtils.lastIndexOf("", '0', 0);
                                    Object[] os79 = new Object[1];
                                    decode((i381 & 0x1b) + (i381 | 0x1b), c53, ((i382 | 0x4d0) << 1) - (i382 ^ 0x4d0), os79);
                                    ss8[20] = new String[]{(String) os79[0], s18};
                                    long elapsedRealtime4 = SystemClock.elapsedRealtime();
                                    int i383 = 32 - (elapsedRealtime4 < 0L ? -1 : elapsedRealtime4 == 0L ? 0 : 1);
                                    int i384 = -TextUtils.indexOf("", "", 0, 0);
                                    int i385 = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                                    Object[] os80 = new Object[1];
                                    decode(i383, (char) ((0xac65 & i384) + (i384 | 0xac65)),
                                            ((i385 | 0x4ec) << 1) - (i385 ^ 0x4ec), os80);
                                    ss8[21] = new String[]{(String) os80[0], s18};
                                    int deadChar = KeyEvent.getDeadChar(0, 0);
                                    int i386 = -View.combineMeasuredStates(0, 0);
                                    int i387 = 1291 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    Object[] os81 = new Object[1];
                                    decode(((deadChar | 0x1b) << 1) - (deadChar ^ 0x1b),
                                            (char) ((0xd36b & i386) + (i386 | 0xd36b)), i387, os81);
                                    ss8[22] = new String[]{(String) os81[0], s18};
                                    int i388 = -(-ExpandableListView.getPackedPositionType(0L));
                                    double convertQuartSecToDecDegrees3 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    int i389 = -(convertQuartSecToDecDegrees3 > 0.0 ? 1
                                            : convertQuartSecToDecDegrees3 == 0.0 ? 0 : -1);
                                    int i390 = -(ViewConfiguration.getLongPressTimeout() >> 16);
                                    Object[] os82 = new Object[1];
                                    decode(((i388 | 0x20) << 1) - (i388 ^ 0x20),
                                            (char) (((0xad58 | i389) << 1) - (i389 ^ 0xad58)),
                                            (i390 & 0x526) + (i390 | 0x526), os82);
                                    ss8[23] = new String[]{(String) os82[0], s18};
                                    String[][] ss28 = ss8;
                                    AbstractCollection collection = new ArrayList<>();
                                    int i391 = i145;
                                    int i392 = 0;
                                    int i393 = 0;
                                    while (i392 < 24) {
                                        int p = JalvoLiaFrameCustomization.hintGapValue;
                                        JalvoLiaFrameCustomization.hintVisibleFlag = ((p & 3) + (p | 3)) % 128;
                                        String[] ss29 = ss28[i392];
                                        String s19 = ss29[0];
                                        String[][] ss30;
                                        long l44;
                                        long l45;
                                        String s20;
                                        try {
                                            Object[] os83 = {s19};
                                            Object o = ReflectionLookup.find(1745549069);
                                            if (o == null) {
                                                int i394 = 24 - TextUtils.indexOf("", "");
                                                ss30 = ss28;
                                                char c54 = (char) (ExpandableListView.getPackedPositionChild(0L) + 22129);
                                                long elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos();
                                                l44 = l42;
                                                byte b1 = (byte) 0;
                                                byte b2 = (byte) b1;
                                                l45 = l43;
                                                Object[] os84 = new Object[1];
                                                decodeStringInto(b1, b2, (byte) b2, os84);
                                                o = ReflectionLookup.resolve(i394, c54,
                                                        651 - (elapsedRealtimeNanos2 < 0L ? -1
                                                        : elapsedRealtimeNanos2 == 0L ? 0 : 1), -982324398, false,
                                                        (String) os84[0], new Class[]{String.class});
                                            } else {
                                                ss30 = ss28;
                                                l45 = l43;
                                                l44 = l42;
                                            }
                                            s20 = (String) ((Method) o).invoke(null, os83);
                                        } catch (Throwable e1) {
                                            e = e1;
                                            break l3;
                                        }
                                        String[] ss31 = Arrays.copyOfRange(ss29, 1, ss29.length);
                                        l15: {
                                            if (s20 != null) {
                                                JalvoLiaFrameCustomization.hintGapValue = (JalvoLiaFrameCustomization.hintVisibleFlag + 1) % 128;
                                                if (s20.length() != 0) {
                                                    if (ss29.length != 1) {
                                                        int length3 = ss31.length;
                                                        int i394 = 0;
                                                        while (true) {
                                                            if (i394 >= length3) {
                                                                break l15;
                                                            }
                                                            if (s20.contains(ss31[i394])) {
                                                                break;
                                                            }
                                                            i394++;
                                                        }
                                                    }
                                                    int i394 = (i393 & 1) + (i393 | 1);
                                                    int i395 = ((i392 | 0xa) << 1) - (i392 ^ 0xa);
                                                    int i396 = i395 & i132 | ~i395 & code;
                                                    StringBuilder builder = new StringBuilder().append(s20);
                                                    long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
                                                    int i397 = packedPositionForGroup2 < 0L ? -1
                                                            : packedPositionForGroup2 == 0L ? 0 : 1;
                                                    int i398 = -View.combineMeasuredStates(0, 0);
                                                    int i399 = -(-(ViewConfiguration.getJumpTapTimeout() >> 16));
                                                    Object[] os83 = new Object[1];
                                                    decode((i397 & 1) + (i397 | 1),
                                                            (char) (((i398 | 0xaef9) << 1) - (i398 ^ 0xaef9)),
                                                            (i399 & 0x546) + (i399 | 0x546), os83);
                                                    collection.add(builder.append((String) os83[0]).append(s20)
                                                            .toString());
                                                    i393 = i394;
                                                    i391 = i396;
                                                }
                                            }
                                        }
                                        i392 = (i392 | 1) + (i392 & 1);
                                        ss28 = ss30;
                                        l42 = l44;
                                        l43 = l45;
                                    }
                                    l39 = l43;
                                    l38 = l42;
                                    Object[] os83;
                                    if (i393 > 2) {
                                        Object[] os84 = new Object[5];
                                        os84[1] = new int[1];
                                        int[] is = (int[]) (os84[2] = new int[1]);
                                        int[] is1 = (int[]) (os84[3] = new int[1]);
                                        ((int[]) is)[0] = code;
                                        ((int[]) is1)[0] = i391;
                                        os84[4] = collection;
                                        os84[0] = null;
                                        os83 = os84;
                                        int nextInt = new Random().nextInt();
                                        int i394 = 1894339455 + (~(0xc515b622 | nextInt) | 0x2a484140) * 576
                                                + (~(~nextInt | 0xef5df762) | 0x1019622) * 576 + 580046848;
                                        int i395 = -1 - ~((i394 << 1) - i394);
                                        int i396 = i395 << 13 ^ i395;
                                        int i397 = i396 >>> 17;
                                        int i398 = (i396 | i397) & ~(i396 & i397);
                                        int i399 = i398 << 5;
                                        ((int[]) os83[1])[0] = ~i398 & i399 | ~i399 & i398;
                                        JalvoLiaFrameCustomization.hintGapValue = (JalvoLiaFrameCustomization.hintVisibleFlag + 13) % 128;
                                    } else {
                                        Object[] os84 = new Object[5];
                                        os84[1] = new int[1];
                                        int[] is = (int[]) (os84[2] = new int[1]);
                                        int[] is1 = (int[]) (os84[3] = new int[1]);
                                        ((int[]) is)[0] = code;
                                        ((int[]) is1)[0] = code;
                                        os84[4] = null;
                                        os84[0] = null;
                                        os83 = os84;
                                        int i394 = (int) Runtime.getRuntime().freeMemory();
                                        int i395 = ~i394;
                                        int i396 = 850225732 + (~(0xcd5c9bba | i395) | 0x3390bcfa) * -602
                                                + (~(i394 | 0xcd5c9bba) | 0x32802440 | ~(0x33b3fcff | i395)) * -301
                                                + ~(i395 | 0x3390bcfa) * 301;
                                        int i397 = (i396 << 1) - i396;
                                        int i398 = i397 << 13;
                                        int i399 = ~i397 & i398 | ~i398 & i397;
                                        int i400 = i399 >>> 17;
                                        int i401 = (i399 | i400) & ~(i399 & i400);
                                        int i402 = i401 << 5;
                                        ((int[]) os83[1])[0] = ~i401 & i402 | ~i402 & i401;
                                    }
                                    int i394 = ((int[]) os83[3])[0];
                                    if (i394 != code) {
                                        Object[] os84 = new Object[5];
                                        int[] is = (int[]) (os84[1] = new int[1]);
                                        int[] is1 = (int[]) (os84[2] = new int[1]);
                                        int[] is2 = (int[]) (os84[3] = new int[1]);
                                        List list = (List) os83[4];
                                        ((int[]) is1)[0] = code;
                                        ((int[]) is2)[0] = i394;
                                        os84[4] = list;
                                        os84[0] = null;
                                        int i395 = seed - ~(498781175 + (0xbaf76768 | i132) * 184
                                                + (~(i132 | 0x10a76668) | 0xbad42340) * 184 + 16) - 1;
                                        int i396 = i395 ^ i395 << 13;
                                        int i397 = i396 >>> 17;
                                        int i398 = ~i396 & i397 | ~i397 & i396;
                                        int i399 = i398 << 5;
                                        ((int[]) is)[0] = (i398 | i399) & ~(i398 & i399);
                                        return os84;
                                    }
                                }
                                long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
                                int i146 = 17 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1);
                                int threadPriority1 = android.os.Process.getThreadPriority(0);
                                int i147 = -(-Color.argb(0, 0, 0, 0));
                                Object[] os28 = new Object[1];
                                decode(i146, (char) (((threadPriority1 | 0x14) << 1) - (threadPriority1 ^ 0x14) >> 6),
                                        (i147 & 0x27c) + (i147 | 0x27c), os28);
                                String s14 = (String) os28[0];
                                int i148;
                                l17: {
                                    long longValue4;
                                    try {
                                        Object[] os29 = {s14};
                                        Object o = ReflectionLookup.find(1745549069);
                                        if (o == null) {
                                            int i149 = View.combineMeasuredStates(0, 0) + 24;
                                            float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                            char c24 = (char) (22128 - (complexToFraction1 > 0.0F ? 1
                                                    : complexToFraction1 == 0.0F ? 0 : -1));
                                            long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
                                            int i150 = 651 - (zoomControlsTimeout2 < 0L ? -1
                                                    : zoomControlsTimeout2 == 0L ? 0 : 1);
                                            byte b = (byte) 0;
                                            byte b1 = (byte) b;
                                            Object[] os30 = new Object[1];
                                            decodeStringInto(b, b1, (byte) b1, os30);
                                            o = ReflectionLookup.resolve(i149, c24, i150, -982324398, false, (String) os30[0],
                                                    new Class[]{String.class});
                                        }
                                        Object o1 = ((Method) o).invoke(null, os29);
                                        if (o1 == null) {
                                            i148 = 0;
                                            break l17;
                                        }
                                        Object[] os30 = new Object[2];
                                        os30[1] = 42;
                                        os30[0] = o1;
                                        Object[] os31 = os30;
                                        Object o2 = ReflectionLookup.find(-996325767);
                                        if (o2 == null) {
                                            int i149 = TextUtils.lastIndexOf("", '0') + 25;
                                            char c24 = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                                            int i150 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1263;
                                            byte b = (byte) 0;
                                            byte b1 = (byte) encodedBlobA.length;
                                            Object[] os32 = new Object[1];
                                            decodeStringInto(b, (byte) b, b1, os32);
                                            o2 = ReflectionLookup.resolve(i149, c24, i150, 1776638502, false, (String) os32[0],
                                                    new Class[]{String.class, int.class});
                                        }
                                        longValue4 = (Long) ((Method) o2).invoke(null, os31);
                                    } catch (Throwable e1) {
                                        e = e1;
                                        break l3;
                                    }
                                    long l42 = -877668641;
                                    long l43 = l42 ^ l37;
                                    long l44 = longValue4 ^ l37;
                                    long l45 = l43 | l44;
                                    long l46 = code;
                                    long l47 = l46 ^ l37;
                                    long l48 = l47 | l42;
                                    long l49 = l40 * l42 + l40 * longValue4
                                            + (l45 ^ l37 | (l43 | l47) ^ l37 | (l44 | l47) ^ l37) * l39
                                            + ((l43 | l46) ^ l37 | (l44 | l46) ^ l37 | (l48 | longValue4) ^ l37) * l38
                                            + l41 * ((l47 | longValue4) ^ l37 | l48 ^ l37 | (l45 | l46) ^ l37)
                                            + 1867722210;
                                    int i149 = (int) (l49 >> 32) & -1561355629
                                            + (~(0xb811c515 | i132) | 0xf243e53f) * -983
                                            + (~(0xf243e53f | i132) | 0x8100000) * 983;
                                    int i150 = ~android.os.Process.myPid();
                                    int i151 = (int) l49 & (~(0x1c91b9d6 | i150) | 0xc2664428) * -241 + 1863102521
                                            + (~(i150 | 0xdef7fdfe) | 0x4812004) * 241;
                                    i148 = i149 & i151 | i149 ^ i151;
                                }
                                if (i148 != 1986687685) {
                                    int i149 = JalvoLiaFrameCustomization.hintVisibleFlag + 69;
                                    JalvoLiaFrameCustomization.hintGapValue = i149 % 128;
                                    if (i149 % 2 != 0) {
                                        throw null;
                                    }
                                    if (i148 != -1514516938) {
                                        int i150 = -TextUtils.lastIndexOf("", '0');
                                        int i151 = iconTintValue * 1302171364;
                                        iconTintValue = i151;
                                        int i152 = i150 * 306 + 610;
                                        int i153 = (i152 & 0xf8a) + (i152 | 0xf8a);
                                        int i154 = -(-((~(i150 | 0xd) | ~(i150 ^ i151 | i150 & i151)) * 305));
                                        int i155 = ((i153 | i154) << 1) - (i154 ^ i153);
                                        int i156 = ~i151;
                                        int i157 = ~(i150 & i156 | i156 ^ i150);
                                        int i158 = (i157 & ~0xd | 0xfffffff2 ^ i157) * 305;
                                        char c24 = (char) (16298 - ~-KeyEvent.keyCodeFromString(""));
                                        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        int i159 = -(-(complexToFraction1 > 0.0F ? 1
                                                : complexToFraction1 == 0.0F ? 0 : -1));
                                        String[] ss8 = new String[19];
                                        Object[] os29 = new Object[1];
                                        decode((i155 ^ i158) + ((i158 & i155) << 1), c24,
                                                (i159 ^ 0x547) + ((i159 & 0x547) << 1), os29);
                                        ss8[0] = (String) os29[0];
                                        int i160 = -TextUtils.indexOf("", "", 0);
                                        int keyCodeFromString = KeyEvent.keyCodeFromString("");
                                        int i161 = -ExpandableListView.getPackedPositionGroup(0L);
                                        Object[] os30 = new Object[1];
                                        decode((i160 ^ 0x1a) + ((i160 & 0x1a) << 1),
                                                (char) ((keyCodeFromString ^ 0x4b4a)
                                                + ((keyCodeFromString & 0x4b4a) << 1)),
                                                (i161 ^ 0x555) + ((i161 & 0x555) << 1), os30);
                                        ss8[1] = (String) os30[0];
                                        int i162 = 16 - ~-(ViewConfiguration.getDoubleTapTimeout() >> 16);
                                        long elapsedRealtime1 = SystemClock.elapsedRealtime();
                                        int i163 = -(-(elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1));
                                        int i164 = (KeyEvent.getMaxKeyCode() >> 16) + 1391;
                                        Object[] os31 = new Object[1];
                                        decode(i162, (char) (((i163 | 0x98f5) << 1) - (i163 ^ 0x98f5)), i164, os31);
                                        ss8[2] = (String) os31[0];
                                        int i165 = -(ViewConfiguration.getScrollBarSize() >> 8);
                                        long elapsedCpuTime3 = android.os.Process.getElapsedCpuTime();
                                        int i166 = elapsedCpuTime3 < 0L ? -1 : elapsedCpuTime3 == 0L ? 0 : 1;
                                        float maxVolume3 = AudioTrack.getMaxVolume();
                                        int i167 = 1408 - ~-(maxVolume3 > 0.0F ? 1 : maxVolume3 == 0.0F ? 0 : -1);
                                        Object[] os32 = new Object[1];
                                        decode(((i165 | 0x11) << 1) - (i165 ^ 0x11), (char) (~i166 + (i166 << 1)), i167,
                                                os32);
                                        ss8[3] = (String) os32[0];
                                        int i168 = TextUtils.lastIndexOf("", '0') + 16;
                                        char c25 = (char) TextUtils.indexOf("", "", 0);
                                        float maxVolume4 = AudioTrack.getMaxVolume();
                                        int i169 = maxVolume4 > 0.0F ? 1 : maxVolume4 == 0.0F ? 0 : -1;
                                        int i170 = iconScaleValue * 667652416;
                                        iconScaleValue = i170;
                                        int i171 = i169 * 465 - 659312;
                                        int i172 = ~i170;
                                        int i173 = ~(i172 & ~0x590 | 0xfffffa6f ^ i172);
                                        int i174 = ~(~0x590 & i169 | 0xfffffa6f ^ i169);
                                        int i175 = i173 & i174 | i173 ^ i174;
                                        int i176 = ~i170;
                                        int i177 = ~(i176 & i169 | i176 ^ i169);
                                        int i178 = -(-((i175 & i177 | i175 ^ i177) * 464));
                                        int i179 = (i171 & i178) + (i171 | i178);
                                        int i180 = ~i169 | i170;
                                        int i181 = (i180 & ~0x590 | i180 ^ 0xfffffa6f) * -464;
                                        int i182 = (i179 & i181) + (i181 | i179);
                                        int i183 = ~(0xfffffa6f ^ i169 | ~0x590 & i169);
                                        int i184 = ~(i169 | i170);
                                        int i185 = (i184 & i183 | i183 ^ i184) * 464;
                                        Object[] os33 = new Object[1];
                                        decode(i168, c25, (i182 & i185) + (i185 | i182), os33);
                                        ss8[4] = (String) os33[0];
                                        int i186 = -AndroidCharacter.getMirror('0');
                                        char c26 = (char) TextUtils.indexOf("", "", 0, 0);
                                        float complexToFraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        int i187 = -(-(complexToFraction2 > 0.0F ? 1
                                                : complexToFraction2 == 0.0F ? 0 : -1));
                                        Object[] os34 = new Object[1];
                                        decode((i186 ^ 0x55) + ((i186 & 0x55) << 1), c26,
                                                (i187 ^ 0x5a0) + ((i187 & 0x5a0) << 1), os34);
                                        ss8[5] = (String) os34[0];
                                        int i188 = -TextUtils.getOffsetAfter("", 0);
                                        char c27 = (char) (25445 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        int i189 = -(globalActionKeyTimeout < 0L ? -1
                                                : globalActionKeyTimeout == 0L ? 0 : 1);
                                        Object[] os35 = new Object[1];
                                        decode((i188 ^ 0xc) + ((i188 & 0xc) << 1), c27,
                                                ((i189 | 0x5c6) << 1) - (i189 ^ 0x5c6), os35);
                                        ss8[6] = (String) os35[0];
                                        int i190 = -(-Color.rgb(0, 0, 0));
                                        int i191 = -KeyEvent.getDeadChar(0, 0);
                                        int i192 = -KeyEvent.normalizeMetaState(0);
                                        Object[] os36 = new Object[1];
                                        decode((i190 ^ 0x100000d) + ((i190 & 0x100000d) << 1),
                                                (char) ((i191 ^ 0xc2a1) + ((i191 & 0xc2a1) << 1)),
                                                ((i192 | 0x5d1) << 1) - (i192 ^ 0x5d1), os36);
                                        ss8[7] = (String) os36[0];
                                        int i193 = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        int i194 = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
                                        int i195 = -(-(ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                        Object[] os37 = new Object[1];
                                        decode((i193 & 0x16) + (i193 | 0x16),
                                                (char) (((i194 | 0xaa05) << 1) - (i194 ^ 0xaa05)),
                                                (i195 ^ 0x5de) + ((i195 & 0x5de) << 1), os37);
                                        ss8[8] = (String) os37[0];
                                        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
                                        int i196 = -(currentThreadTimeMillis1 < -1L ? -1
                                                : currentThreadTimeMillis1 == -1L ? 0 : 1);
                                        char c28 = (char) (-TextUtils.indexOf("", '0', 0) - 1);
                                        int i197 = -Color.rgb(0, 0, 0);
                                        Object[] os38 = new Object[1];
                                        decode((i196 ^ 0x20) + ((i196 & 0x20) << 1), c28,
                                                (i197 ^ 0xff0005f4) + ((i197 & ~0xfffa0b) << 1), os38);
                                        ss8[9] = (String) os38[0];
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        int i198 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 12;
                                        int i199 = ViewConfiguration.getEdgeSlop() >> 16;
                                        long currentThreadTimeMillis2 = SystemClock.currentThreadTimeMillis();
                                        int i200 = currentThreadTimeMillis2 < -1L ? -1
                                                : currentThreadTimeMillis2 == -1L ? 0 : 1;
                                        Object[] os39 = new Object[1];
                                        decode(i198, (char) (((i199 | 0x3dbc) << 1) - (i199 ^ 0x3dbc)),
                                                (i200 & 0x612) + (i200 | 0x612), os39);
                                        ss8[10] = (String) os39[0];
                                        int i201 = 11 - ~-Color.blue(0);
                                        char c29 = (char) Drawable.resolveOpacity(0, 0);
                                        int i202 = -MotionEvent.axisFromString("");
                                        Object[] os40 = new Object[1];
                                        decode(i201, c29, (i202 & 0x61e) + (i202 | 0x61e), os40);
                                        ss8[11] = (String) os40[0];
                                        int i203 = KeyEvent.normalizeMetaState(0) + 12;
                                        char c30 = (char) (64423 - ~TextUtils.indexOf("", '0'));
                                        int i204 = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                        Object[] os41 = new Object[1];
                                        decode(i203, c30, (i204 & 0x62b) + (i204 | 0x62b), os41);
                                        ss8[12] = (String) os41[0];
                                        int i205 = -(ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                        float minVolume2 = AudioTrack.getMinVolume();
                                        char c31 = (char) (46292
                                                - ~-(minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1));
                                        int i206 = 1591 - Color.green(0);
                                        Object[] os42 = new Object[1];
                                        decode(((i205 | 0xc) << 1) - (i205 ^ 0xc), c31, i206, os42);
                                        ss8[13] = (String) os42[0];
                                        long elapsedCpuTime4 = android.os.Process.getElapsedCpuTime();
                                        int i207 = -(-(elapsedCpuTime4 < 0L ? -1 : elapsedCpuTime4 == 0L ? 0 : 1));
                                        int i208 = (i207 ^ 0xb) + ((i207 & 0xb) << 1);
                                        char c32 = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                        long elapsedCpuTime5 = android.os.Process.getElapsedCpuTime();
                                        int i209 = -(elapsedCpuTime5 < 0L ? -1 : elapsedCpuTime5 == 0L ? 0 : 1);
                                        int i210 = JalvoLiaFrameCustomization.iconInsetValue * 897678027;
                                        JalvoLiaFrameCustomization.iconInsetValue = i210;
                                        int i211 = i209 * 1773;
                                        int i212 = ~i209;
                                        int i213 = ~(i212 & ~0x644 | i212 ^ 0xfffff9bb);
                                        int i214 = ~(0xfffff9bb ^ i210 | ~0x644 & i210);
                                        int i215 = i213 & i214 | i213 ^ i214;
                                        int i216 = ~i210;
                                        int i217 = i216 ^ i209 | i216 & i209;
                                        int i218 = ~(i217 & 0x644 | i217 ^ 0x644);
                                        int i219 = (i211 & ~0x15a913) + (i211 | 0xffea56ec)
                                                + (i215 & i218 | i215 ^ i218) * 886;
                                        int i220 = -(-((~(i216 ^ 0x644 | i216 & 0x644) | i209) * -1772));
                                        Object[] os43 = new Object[1];
                                        decode(i208, c32, (i219 & i220) + (i220 | i219) + ~(i209 | ~i210) * 886, os43);
                                        ss8[14] = (String) os43[0];
                                        float complexToFraction3 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        int i221 = (complexToFraction3 > 0.0F ? 1 : complexToFraction3 == 0.0F ? 0 : -1)
                                                + 14;
                                        int i222 = -View.resolveSizeAndState(0, 0, 0);
                                        int i223 = 1613 - ~-TextUtils.indexOf("", '0', 0, 0);
                                        Object[] os44 = new Object[1];
                                        decode(i221, (char) ((i222 ^ 0xd9a) + ((i222 & 0xd9a) << 1)), i223, os44);
                                        ss8[15] = (String) os44[0];
                                        int i224 = -TextUtils.getOffsetBefore("", 0);
                                        char c33 = (char) KeyEvent.normalizeMetaState(0);
                                        int threadPriority2 = android.os.Process.getThreadPriority(0);
                                        int i225 = (threadPriority2 & 0x14) + (threadPriority2 | 0x14) >> 6;
                                        Object[] os45 = new Object[1];
                                        decode((i224 ^ 0xc) + ((i224 & 0xc) << 1), c33,
                                                (i225 ^ 0x65d) + ((i225 & 0x65d) << 1), os45);
                                        ss8[16] = (String) os45[0];
                                        long currentThreadTimeMillis3 = SystemClock.currentThreadTimeMillis();
                                        int i226 = 25 - (currentThreadTimeMillis3 < -1L ? -1
                                                : currentThreadTimeMillis3 == -1L ? 0 : 1);
                                        float maxVolume5 = AudioTrack.getMaxVolume();
                                        int i227 = -(-(maxVolume5 > 0.0F ? 1 : maxVolume5 == 0.0F ? 0 : -1));
                                        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
                                        int i228 = -(globalActionKeyTimeout1 < 0L ? -1
                                                : globalActionKeyTimeout1 == 0L ? 0 : 1);
                                        Object[] os46 = new Object[1];
                                        decode(i226, (char) ((i227 ^ 0xb35b) + ((i227 & 0xb35b) << 1)),
                                                (i228 & 0x66a) + (i228 | 0x66a), os46);
                                        ss8[17] = (String) os46[0];
                                        float length1 = PointF.length(0.0F, 0.0F);
                                        int i229 = -(length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1);
                                        float complexToFraction4 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        char c34 = (char) (29133
                                                - (complexToFraction4 > 0.0F ? 1 : complexToFraction4 == 0.0F ? 0 : -1));
                                        int i230 = ExpandableListView.getPackedPositionType(0L) + 1665;
                                        Object[] os47 = new Object[1];
                                        decode((i229 & 0x1c) + (i229 | 0x1c), c34, i230, os47);
                                        ss8[18] = (String) os47[0];
                                        String[] ss9 = ss8;
                                        int i231 = 0;
                                        while (true) {
                                            if (i231 >= 19) {
                                                i231 = -1;
                                                break;
                                            }
                                            int i232 = JalvoLiaFrameCustomization.hintVisibleFlag + 105;
                                            JalvoLiaFrameCustomization.hintGapValue = i232 % 128;
                                            String s15;
                                            if (i232 % 2 != 0) {
                                                String s16 = ss9[i231];
                                                long longValue4;
                                                try {
                                                    Object[] os48 = {s16};
                                                    Object o = ReflectionLookup.find(1185387077);
                                                    if (o == null) {
                                                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0,
                                                                0);
                                                        int i233 = 23 - (packedPositionForChild < 0L ? -1
                                                                : packedPositionForChild == 0L ? 0 : 1);
                                                        char c35 = (char) ((ViewConfiguration.getDoubleTapTimeout()
                                                                >> 16) + 28822);
                                                        int i234 = (ViewConfiguration.getLongPressTimeout() >> 16)
                                                                + 1767;
                                                        byte b = (byte) 0;
                                                        byte b1 = (byte) b;
                                                        Object[] os49 = new Object[1];
                                                        decodeStringInto(b, b1, (byte) (b1 + 2), os49);
                                                        o = ReflectionLookup.resolve(i233, c35, i234, -337670630, false, (String) os49[0],
                                                                new Class[]{String.class});
                                                    }
                                                    longValue4 = (Long) ((Method) o).invoke(null, os48);
                                                } catch (Throwable e1) {
                                                    e = e1;
                                                    break l3;
                                                }
                                                long l42 = -103863557;
                                                int i233 = (int) Runtime.getRuntime().maxMemory();
                                                long l43 = l42 ^ l37;
                                                s15 = s16;
                                                long l44 = i233;
                                                long l45 = l44 ^ l37;
                                                long l46 = 302 * l42 + 603 * longValue4
                                                        + -602 * (longValue4 | (l43 | l45) ^ l37) + -301 * ((l43
                                                        | longValue4 ^ l37) ^ l37 | (l43 | l44) ^ l37
                                                        | (l45 | l42 | longValue4) ^ l37)
                                                        + 301 * ((l45 | longValue4) ^ l37) + 1121879914;
                                                int i234 = (int) (l46 >>> 114) & 384374654
                                                        + (~(0x7b1a3c18 | i132) | 0x80c481c3) * 446
                                                        + (~(0xfbdebddb | code) | 0x50001000) * 446 + 1448743354;
                                                int i235 = dashGapValue * 1055775419;
                                                dashGapValue = i235;
                                                int i236 = ~i235;
                                                int i237 = (int) l46 & 802172634 + (0x9734f5fb | i236) * -369
                                                        + (~(0x68cf4b25 | i236) | 0x1324f57b) * -369
                                                        + (~(i235 | 0x9730b4da) | 0x44121 | ~(i236 | 0x7befff7f)) * 369;
                                                if ((i234 & i237 | i234 ^ i237) != 0) {
                                                    break;
                                                }
                                            } else {
                                                String s16 = ss9[i231];
                                                long longValue4;
                                                try {
                                                    Object[] os48 = {s16};
                                                    Object o = ReflectionLookup.find(1185387077);
                                                    if (o == null) {
                                                        int i233 = 24 - KeyEvent.normalizeMetaState(0);
                                                        double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                                        char c35 = (char) (28822 - (convertQuartSecToDecDegrees1 > 0.0
                                                                ? 1 : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1));
                                                        int i234 = 1767 - Color.red(0);
                                                        byte b = (byte) 0;
                                                        byte b1 = (byte) b;
                                                        Object[] os49 = new Object[1];
                                                        decodeStringInto(b, b1, (byte) (b1 + 2), os49);
                                                        o = ReflectionLookup.resolve(i233, c35, i234, -337670630, false, (String) os49[0],
                                                                new Class[]{String.class});
                                                    }
                                                    longValue4 = (Long) ((Method) o).invoke(null, os48);
                                                } catch (Throwable e1) {
                                                    e = e1;
                                                    break l3;
                                                }
                                                long l42 = 396399540;
                                                int i233 = overlayTintValue *= -643570410;
                                                long l43 = l42 ^ l37;
                                                s15 = s16;
                                                long l44 = i233;
                                                long l45 = l44 ^ l37;
                                                long l46 = 54;
                                                long l47 = (longValue4 ^ l37 | l42) ^ l37;
                                                long l48 = 55 * l42 + -107 * longValue4
                                                        + -108 * ((l43 | longValue4) ^ l37 | (l45 | longValue4) ^ l37)
                                                        + ((l43 | l44) ^ l37 | l47 | (l45 | l42) ^ l37) * l46
                                                        + l46 * (l44 | l47) + 621616817;
                                                int i234 = (int) (l48 >> 32) & 1513358334
                                                        + (~(0x4f9e94d4 | i132) | ~(0xb569eb7f | code)) * -831
                                                        + ~(0xefdefeff | code) * -1662 + (~(0x5ab71580 | i132)
                                                        | ~(0xa548ea7f | code) | ~(0xb0616b2b | code)) * 831;
                                                int i235 = (int) SystemClock.elapsedRealtime();
                                                int i236 = (int) l48 & -1274865492 + (0xedb6f6de | i235) * -381
                                                        + (~(~i235 | 0x6c0670dc) | 0xadb6b65a) * 381 + 917673501;
                                                if ((i234 & i236 | i234 ^ i236) != 0) {
                                                    break;
                                                }
                                            }
                                            String s16 = s15;
                                            int i233 = -Color.alpha(0);
                                            char c35 = (char) (3482 - Color.green(0));
                                            int i234 = -Color.green(0);
                                            Object[] os48 = new Object[1];
                                            decode((i233 ^ 0xe) + ((i233 & 0xe) << 1), c35,
                                                    (i234 ^ 0x64f) + ((i234 & 0x64f) << 1), os48);
                                            String[] ss10;
                                            if (s16.equals((String) os48[0])) {
                                                long longValue4;
                                                try {
                                                    Object[] os49 = {s16};
                                                    Object o = ReflectionLookup.find(1396737990);
                                                    if (o == null) {
                                                        int i235 = View.resolveSize(0, 0) + 24;
                                                        char c36 = (char) (28822
                                                                - (ViewConfiguration.getTouchSlop() >> 8));
                                                        int i236 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1767;
                                                        byte b = (byte) 0;
                                                        byte b1 = (byte) b;
                                                        Object[] os50 = new Object[1];
                                                        decodeStringInto(b, b1, (byte) (b1 + 1), os50);
                                                        o = ReflectionLookup.resolve(i235, c36, i236, -29844583, false, (String) os50[0],
                                                                new Class[]{String.class});
                                                    }
                                                    longValue4 = (Long) ((Method) o).invoke(null, os49);
                                                } catch (Throwable e1) {
                                                    e = e1;
                                                    break l3;
                                                }
                                                long l42 = -1387237526;
                                                int i235 = gradientEndValue *= 1351516351;
                                                long l43 = l42 ^ l37;
                                                long l44 = 717;
                                                ss10 = ss9;
                                                long l45 = i235;
                                                long l46 = l45 ^ l37;
                                                long l47 = (l42 | longValue4) ^ l37;
                                                long l48 = l43 | longValue4 ^ l37;
                                                long l49 = -716 * l42 + 1435 * longValue4 + -1434 * (longValue4 | l43)
                                                        + ((l46 | longValue4) ^ l37 | l47 | (l48 | l45) ^ l37) * l44
                                                        + l44 * ((l45 | longValue4) ^ l37 | ((l48 | l46) ^ l37 | l47))
                                                        + -456359574;
                                                int i236 = ~((guideLineWidthValue *= -900836567) | 0x8e0d5d28);
                                                int i237 = ~(highlightAlphaValue *= -700390051);
                                                if (((int) (l49 >> 32) & -1711958786 + (0x3863077d | i236) * -220
                                                        + (i236 | 0x30620255) * 220 - 1667944692 | (int) l49
                                                        & -410625827 + (0xfffadfef | i237) * 184
                                                        + (~(i237 | 0x75504645) | 0xbfaaddaa) * 184) != 0) {
                                                    int p = JalvoLiaFrameCustomization.hintGapValue;
                                                    JalvoLiaFrameCustomization.hintVisibleFlag = ((p & 0x43) + (p | 0x43)) % 128;
                                                    break;
                                                }
                                            } else {
                                                ss10 = ss9;
                                            }
                                            i231 = ((i231 | 1) << 1) - (i231 ^ 1);
                                            ss9 = ss10;
                                        }
                                        if (i231 >= 0) {
                                            int i232 = (i231 & 0x82) + (i231 | 0x82);
                                            int i233 = (i232 | code) & ~(code & i232);
                                            if (i233 != code) {
                                                Object[] os48 = new Object[5];
                                                int[] is = (int[]) (os48[1] = new int[1]);
                                                int[] is1 = (int[]) (os48[2] = new int[1]);
                                                int[] is2 = (int[]) (os48[3] = new int[1]);
                                                ((int[]) is1)[0] = code;
                                                ((int[]) is2)[0] = i233;
                                                os48[4] = null;
                                                os48[0] = null;
                                                int i234 = -(-(-154162941 + (~(i132 | 0x63b3e13f) | 0x2804000) * -828
                                                        + (0x63b3e13f | i132) * -828 - 2043448048));
                                                int i235 = (seed & i234) + (seed | i234);
                                                int i236 = i235 << 13;
                                                int i237 = (i236 | i235) & ~(i235 & i236);
                                                int i238 = i237 >>> 17;
                                                int i239 = (i237 | i238) & ~(i237 & i238);
                                                int i240 = i239 << 5;
                                                ((int[]) is)[0] = ~i239 & i240 | ~i240 & i239;
                                                return os48;
                                            }
                                        }
                                    }
                                }
                                double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int i149 = 12 - ~-(-(convertQuartSecToDecDegrees1 > 0.0 ? 1
                                        : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1));
                                char c24 = (char) (-TextUtils.indexOf("", '0', 0) - 1);
                                int i150 = KeyEvent.getDeadChar(0, 0) + 1693;
                                String[][] ss8 = new String[5][];
                                String[] ss9 = new String[2];
                                Object[] os29 = new Object[1];
                                decode(i149, c24, i150, os29);
                                ss9[0] = (String) os29[0];
                                float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int i151 = -(complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1);
                                char c25 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                int i152 = -MotionEvent.axisFromString("");
                                Object[] os30 = new Object[1];
                                decode(((i151 | 5) << 1) - (i151 ^ 5), c25, (i152 & 0x6a9) + (i152 | 0x6a9), os30);
                                ss9[1] = (String) os30[0];
                                ss8[0] = ss9;
                                long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
                                int i153 = 15 - ~-(zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1);
                                char c26 = (char) (View.resolveSize(0, 0) + 48115);
                                int i154 = -View.MeasureSpec.getMode(0);
                                String[] ss10 = new String[3];
                                Object[] os31 = new Object[1];
                                decode(i153, c26, (i154 ^ 0x6af) + ((i154 & 0x6af) << 1), os31);
                                ss10[0] = (String) os31[0];
                                float scrollFriction1 = ViewConfiguration.getScrollFriction();
                                int i155 = -(scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1);
                                int i156 = -(-(ViewConfiguration.getDoubleTapTimeout() >> 16));
                                int i157 = 1724 - ~-ExpandableListView.getPackedPositionChild(0L);
                                Object[] os32 = new Object[1];
                                decode(((i155 | 0x14) << 1) - (i155 ^ 0x14),
                                        (char) (((i156 | 0x8338) << 1) - (i156 ^ 0x8338)), i157, os32);
                                ss10[1] = (String) os32[0];
                                int i158 = (ViewConfiguration.getTouchSlop() >> 8) + 14;
                                int i159 = -TextUtils.getOffsetAfter("", 0);
                                int i160 = -(ViewConfiguration.getWindowTouchSlop() >> 8);
                                Object[] os33 = new Object[1];
                                decode(i158, (char) (((i159 | 0x74d6) << 1) - (i159 ^ 0x74d6)),
                                        (i160 & 0x6d1) + (i160 | 0x6d1), os33);
                                ss10[2] = (String) os33[0];
                                ss8[1] = ss10;
                                int i161 = (ViewConfiguration.getPressedStateDuration() >> 16) + 21;
                                float minVolume2 = AudioTrack.getMinVolume();
                                char c27 = (char) (minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1);
                                int i162 = -(-View.resolveSizeAndState(0, 0, 0));
                                String[] ss11 = new String[2];
                                Object[] os34 = new Object[1];
                                decode(i161, c27, ((i162 | 0x6df) << 1) - (i162 ^ 0x6df), os34);
                                ss11[0] = (String) os34[0];
                                int i163 = 8 - ~-MotionEvent.axisFromString("");
                                char c28 = (char) Drawable.resolveOpacity(0, 0);
                                int i164 = 1779 - ~-TextUtils.getTrimmedLength("");
                                Object[] os35 = new Object[1];
                                decode(i163, c28, i164, os35);
                                ss11[1] = (String) os35[0];
                                ss8[2] = ss11;
                                int i165 = -ImageFormat.getBitsPerPixel(0);
                                long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                                int i166 = packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1;
                                int i167 = 1838 - AndroidCharacter.getMirror('0');
                                String[] ss12 = new String[2];
                                Object[] os36 = new Object[1];
                                decode((i165 ^ 0xa) + ((i165 & 0xa) << 1), (char) (((i166 | 0x3c75) << 1) - (i166 ^ 0x3c75)),
                                        i167, os36);
                                ss12[0] = (String) os36[0];
                                int i168 = -(-(ViewConfiguration.getFadingEdgeLength() >> 16));
                                char c29 = (char) (-2 - ~-TextUtils.lastIndexOf("", '0'));
                                int i169 = 526 - ~(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                Object[] os37 = new Object[1];
                                decode(((i168 | 6) << 1) - (i168 ^ 6), c29, i169, os37);
                                ss12[1] = (String) os37[0];
                                ss8[3] = ss12;
                                int i170 = -View.MeasureSpec.makeMeasureSpec(0, 0);
                                char c30 = (char) KeyEvent.normalizeMetaState(0);
                                int blue = Color.blue(0);
                                String[] ss13 = new String[2];
                                Object[] os38 = new Object[1];
                                decode((i170 ^ 0x1c) + ((i170 & 0x1c) << 1), c30, (blue & 0x709) + (blue | 0x709), os38);
                                ss13[0] = (String) os38[0];
                                int i171 = -(-TextUtils.lastIndexOf("", '0'));
                                long elapsedRealtime1 = SystemClock.elapsedRealtime();
                                char c31 = (char) (0 - ~-(elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1));
                                long elapsedCpuTime3 = android.os.Process.getElapsedCpuTime();
                                int i172 = -(elapsedCpuTime3 < 0L ? -1 : elapsedCpuTime3 == 0L ? 0 : 1);
                                Object[] os39 = new Object[1];
                                decode((i171 & 0xb) + (i171 | 0xb), c31, (i172 ^ 0x6f5) + ((i172 & 0x6f5) << 1), os39);
                                ss13[1] = (String) os39[0];
                                ss8[4] = ss13;
                                String[][] ss14 = ss8;
                                int i173 = -1;
                                int i174 = 0;
                                l19: while (true) {
                                    int i175;
                                    if (i174 < 5) {
                                        String[] ss15 = ss14[i174];
                                        String s15 = ss15[0];
                                        String[] ss16 = Arrays.copyOfRange(ss15, 1, ss15.length);
                                        int length1 = ss16.length;
                                        int i176 = 0;
                                        while (true) {
                                            if (i176 >= length1) {
                                                i174 = ((i174 & 1) << 1) + (i174 ^ 1);
                                                continue l19;
                                            }
                                            String s16 = ss16[i176];
                                            int i177 = (i173 & ~0x57) + (i173 | 0xffffffa8);
                                            i173 = ((i177 | 0x59) << 1) - (i177 ^ 0x59);
                                            String[][] ss17;
                                            String[] ss18;
                                            long longValue4;
                                            try {
                                                Object[] os40 = new Object[2];
                                                os40[1] = s16;
                                                os40[0] = s15;
                                                Object[] os41 = os40;
                                                Object o = ReflectionLookup.find(-2102641980);
                                                if (o == null) {
                                                    int i178 = 22 - TextUtils.indexOf("", '0', 0, 0);
                                                    char c32 = (char) ((android.os.Process.myTid() >> 22) + 61865);
                                                    int i179 = ExpandableListView.getPackedPositionType(0L) + 580;
                                                    byte b = (byte) 0;
                                                    byte b1 = (byte) b;
                                                    ss17 = ss14;
                                                    ss18 = ss16;
                                                    Object[] os42 = new Object[1];
                                                    decodeStringInto(b, b1, (byte) (b1 + 3), os42);
                                                    o = ReflectionLookup.resolve(i178, c32, i179, 802432667, false, (String) os42[0],
                                                            new Class[]{String.class, String.class});
                                                } else {
                                                    ss17 = ss14;
                                                    ss18 = ss16;
                                                }
                                                longValue4 = (Long) ((Method) o).invoke(null, os41);
                                            } catch (Throwable e1) {
                                                e = e1;
                                                break l3;
                                            }
                                            long l42 = 1304989134;
                                            int i178 = length1;
                                            long l43 = 503;
                                            long l44 = -502;
                                            long l45 = l42 | longValue4;
                                            long l46 = l42 ^ l37;
                                            String s17 = s15;
                                            long l47 = code;
                                            long l48 = l46 | l47 ^ l37;
                                            long l49 = (l45 | l47) ^ l37;
                                            long l50 = l43 * l42 + l43 * longValue4 + l44 * l45
                                                    + l44 * ((l46 | longValue4 ^ l37) ^ l37 | l48 ^ l37 | l49)
                                                    + 502 * (l49 | (longValue4 | l48) ^ l37) + -2047122686;
                                            int i179 = (int) (l50 >> 32) & 635053406
                                                    + (~(0x8cabd201 | i132) | ~(0x1da9d853 | code)) * -370
                                                    + (~(0x8cabd201 | code) | ~(0x1da9d853 | i132) | 0xca9d001) * -370
                                                    + 1299095922;
                                            int i180 = (int) l50 & 484646344 + (~(0xeb56a346 | code) | 0x14a84c98) * 345
                                                    + (~(0xeb56a346 | i132) | 0x81040104) * 345
                                                    + ~(0xeb57b367 | code) * 345;
                                            if ((i180 & i179 | i179 ^ i180) != 0) {
                                                int i181 = JalvoLiaFrameCustomization.labelSizeValue * 243993723;
                                                JalvoLiaFrameCustomization.labelSizeValue = i181;
                                                int i182 = ~(0xffffff55 ^ i173 | ~0xaa & i173);
                                                int i183 = ~i181;
                                                int i184 = ~(i183 & 0xaa | i183 ^ 0xaa);
                                                int i185 = ~i173;
                                                int i186 = ~(~0xaa & i185 | 0xffffff55 ^ i185);
                                                int i187 = ~i181;
                                                int i188 = ~(i187 & 0xaa | i187 ^ 0xaa);
                                                i175 = code ^ 63750 + i173 * -747 + (i182 & i184 | i182 ^ i184) * -374
                                                        + ~(i185 ^ 0xaa | i185 & 0xaa) * 748
                                                        + (i188 & i186 | i186 ^ i188) * 374;
                                                break;
                                            }
                                            i176 = (i176 & 1) + (i176 | 1);
                                            s15 = s17;
                                            length1 = i178;
                                            ss16 = ss18;
                                            ss14 = ss17;
                                        }
                                    } else {
                                        i175 = i145;
                                    }
                                    if (i175 != code) {
                                        Object[] os40 = new Object[5];
                                        int[] is = (int[]) (os40[1] = new int[1]);
                                        int[] is1 = (int[]) (os40[2] = new int[1]);
                                        int[] is2 = (int[]) (os40[3] = new int[1]);
                                        ((int[]) is1)[0] = code;
                                        ((int[]) is2)[0] = i175;
                                        os40[4] = null;
                                        os40[0] = null;
                                        int i176 = ringOffsetSecondary * 578175756;
                                        ringOffsetSecondary = i176;
                                        int i177 = -1946657586 + (~(0xf7bfddff | ~i176) | 0xa20c00c0) * -591
                                                + (i176 | 0xf7bfddff) * 591;
                                        int i178 = ((i177 | 0x10) << 1) - (i177 ^ 0x10);
                                        int i179 = (seed & i178) + (seed | i178);
                                        int i180 = i179 << 13;
                                        int i181 = i180 & ~i179 | ~i180 & i179;
                                        int i182 = i181 >>> 17;
                                        int i183 = ~i181 & i182 | ~i182 & i181;
                                        int i184 = i183 << 5;
                                        ((int[]) is)[0] = (i183 | i184) & ~(i183 & i184);
                                        return os40;
                                    }
                                    int i176;
                                    int i177;
                                    l21: {
                                        int i178;
                                        int i179;
                                        l22: {
                                            long l42;
                                            int i180;
                                            long totalMemory;
                                            try {
                                                int i181 = -Gravity.getAbsoluteGravity(0, 0);
                                                char c32 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                                                double convertQuartSecToDecDegrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                                int i182 = (convertQuartSecToDecDegrees2 > 0.0 ? 1
                                                        : convertQuartSecToDecDegrees2 == 0.0 ? 0 : -1) + 1829;
                                                Object[] os40 = new Object[1];
                                                decode((i181 & 0xd) + (i181 | 0xd), c32, i182, os40);
                                                String s15 = (String) os40[0];
                                                int i183 = -(KeyEvent.getMaxKeyCode() >> 16);
                                                int i184 = -TextUtils.getCapsMode("", 0, 0);
                                                float maxVolume3 = AudioTrack.getMaxVolume();
                                                int i185 = -(maxVolume3 > 0.0F ? 1 : maxVolume3 == 0.0F ? 0 : -1);
                                                Object[] os41 = new Object[1];
                                                decode(((i183 | 8) << 1) - (i183 ^ 8),
                                                        (char) ((i184 ^ 0xcb2c) + ((i184 & 0xcb2c) << 1)),
                                                        (i185 & 0x733) + (i185 | 0x733), os41);
                                                String s16 = (String) os41[0];
                                                long longValue4;
                                                long l43;
                                                try {
                                                    Object[] os42 = new Object[2];
                                                    os42[1] = s16;
                                                    os42[0] = s15;
                                                    Object[] os43 = os42;
                                                    Object o = ReflectionLookup.find(-2102641980);
                                                    if (o == null) {
                                                        float minVolume3 = AudioTrack.getMinVolume();
                                                        int i186 = (minVolume3 > 0.0F ? 1 : minVolume3 == 0.0F ? 0 : -1)
                                                                + 23;
                                                        long elapsedCpuTime4 = android.os.Process.getElapsedCpuTime();
                                                        char c33 = (char) (61866 - (elapsedCpuTime4 < 0L ? -1
                                                                : elapsedCpuTime4 == 0L ? 0 : 1));
                                                        int i187 = 580 - TextUtils.getOffsetBefore("", 0);
                                                        byte b = (byte) 0;
                                                        byte b1 = (byte) b;
                                                        Object[] os44 = new Object[1];
                                                        decodeStringInto(b, b1, (byte) (b1 + 3), os44);
                                                        o = ReflectionLookup.resolve(i186, c33, i187, 802432667, false, (String) os44[0],
                                                                new Class[]{String.class, String.class});
                                                    }
                                                    longValue4 = (Long) ((Method) o).invoke(null, os43);
                                                    l43 = 190679663;
                                                } catch (Throwable e1) {
                                                    Throwable cause = e1.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e1;
                                                }
                                                int i186 = gradientStartValue *= -1632736538;
                                                long l44 = 764;
                                                long l45 = i186 ^ l37;
                                                long l46 = (l45 | l43) ^ l37;
                                                long l47 = (l43 ^ l37 | longValue4) ^ l37;
                                                l42 = 765 * l43 + -1527 * longValue4 + (longValue4 | l46) * l44
                                                        + -1528 * (l47 | (l45 | longValue4) ^ l37)
                                                        + l44 * (l47 | (longValue4 ^ l37 | l43) ^ l37 | l46)
                                                        + -932813215;
                                                i180 = (int) (l42 >> 32);
                                                totalMemory = Runtime.getRuntime().totalMemory();
                                            } catch (Exception e1) {
                                                i177 = i132;
                                                i178 = code & ~0x97;
                                                i179 = i177 & 0x97;
                                                break l22;
                                            }
                                            int i181 = (int) totalMemory;
                                            int i182 = i180 & -19175126
                                                    + (~(0xe9befa4e | ~i181) | ~(0x3f694ff9 | i181)) * -272
                                                    + (~(0xe09efa4e | i181) | 0x9200000) * -272
                                                    + (~(i181 | 0x1f6105b1) | 0x36494ff9) * 272;
                                            int i183 = (int) l42 & 438048110
                                                    + (~(0xda5c7101 | i132) | ~(0xa5b39fff | code)) * -831
                                                    + ~(0xdefe7b57 | code) * -1662 + (~(0x7b4de4a8 | i132)
                                                    | ~(0x84b21b57 | code) | ~(0x25a38efe | code)) * 831;
                                            if ((i182 & i183 | i182 ^ i183) == 0) {
                                                i177 = i132;
                                                i176 = i145;
                                                break l21;
                                            }
                                            int r = JalvoLiaFrameCustomization.hintVisibleFlag;
                                            int i184 = (r & 0x25) + (r | 0x25);
                                            JalvoLiaFrameCustomization.hintGapValue = i184 % 128;
                                            if (i184 % 2 != 0) {
                                                i176 = ~(code & 0x6f7d) & (code | 0x6f7d);
                                                i177 = i132;
                                                break l21;
                                            }
                                            i178 = code & ~0x96;
                                            i177 = i132;
                                            i179 = i177 & 0x96;
                                        }
                                        i176 = i178 | i179;
                                    }
                                    if (i176 != code) {
                                        Object[] os40 = new Object[5];
                                        int[] is = (int[]) (os40[1] = new int[1]);
                                        int[] is1 = (int[]) (os40[2] = new int[1]);
                                        int[] is2 = (int[]) (os40[3] = new int[1]);
                                        ((int[]) is1)[0] = code;
                                        ((int[]) is2)[0] = i176;
                                        os40[4] = null;
                                        os40[0] = null;
                                        int i178 = ringOffsetPrimary * 2105915807;
                                        ringOffsetPrimary = i178;
                                        int i179 = 709869488 + (~(i178 | 0x2d293ae3) | 0xc2d40100) * 305
                                                + (~(~i178 | 0x2d293ae3) | 0xc6f519a3) * 305;
                                        int i180 = -(-(((i179 | 0x10) << 1) - (i179 ^ 0x10)));
                                        int i181 = ((seed | i180) << 1) - (seed ^ i180);
                                        int i182 = i181 << 13;
                                        int i183 = (i182 | i181) & ~(i181 & i182);
                                        int i184 = i183 ^ i183 >>> 17;
                                        int i185 = i184 << 5;
                                        ((int[]) is)[0] = (i184 | i185) & ~(i184 & i185);
                                        return os40;
                                    }
                                    int i178 = 94 - ~-AndroidCharacter.getMirror('0');
                                    int lastIndexOf1 = TextUtils.lastIndexOf("", '0', 0, 0);
                                    long uptimeMillis2 = SystemClock.uptimeMillis();
                                    int i179 = -(uptimeMillis2 < 0L ? -1 : uptimeMillis2 == 0L ? 0 : 1);
                                    Object[] os40 = new Object[1];
                                    decode(i178, (char) ((lastIndexOf1 ^ 0x3f2f) + ((lastIndexOf1 & 0x3f2f) << 1)),
                                            (i179 & 0x73b) + (i179 | 0x73b), os40);
                                    String s15 = (String) os40[0];
                                    long longValue4;
                                    try {
                                        Object[] os41 = {s15};
                                        Object o = ReflectionLookup.find(1396737990);
                                        if (o == null) {
                                            int i180 = 24 - (ViewConfiguration.getTouchSlop() >> 8);
                                            char c32 = (char) (View.getDefaultSize(0, 0) + 28822);
                                            int i181 = 1766 - android.os.Process.getGidForName("");
                                            byte b = (byte) 0;
                                            byte b1 = (byte) b;
                                            Object[] os42 = new Object[1];
                                            decodeStringInto(b, b1, (byte) (b1 + 1), os42);
                                            o = ReflectionLookup.resolve(i180, c32, i181, -29844583, false, (String) os42[0],
                                                    new Class[]{String.class});
                                        }
                                        longValue4 = (Long) ((Method) o).invoke(null, os41);
                                    } catch (Throwable e1) {
                                        e = e1;
                                        break l3;
                                    }
                                    long l42 = 238914455;
                                    long l43 = 399;
                                    long l44 = 398;
                                    long l45 = (l42 ^ l37 | longValue4) ^ l37;
                                    long l46 = longValue4 ^ l37;
                                    long l47 = (l46 | l42) ^ l37;
                                    long l48 = code;
                                    int i180 = i177;
                                    long l49 = l43 * l42 + l43 * longValue4 + (l45 | l47 | (l46 | l48) ^ l37) * l44
                                            + -1194 * (longValue4 | l42) + l44 * ((l48 ^ l37 | l46) ^ l37 | l45 | l47)
                                            + -2082511555;
                                    int i181 = (int) android.os.Process.getElapsedCpuTime();
                                    int i182 = (int) (l49 >> 32) & (~(0xb702691b | i181) | 0x40510020) * -566
                                            - 2000642966 + ~(i181 | 0xf753693b) * 566;
                                    int i183 = (int) l49 & ~(i180 | 0xffebffdf) * 130 - 861202541
                                            + (~(0xffebffdf | code) | 0x9810101) * 130;
                                    int i184 = (i182 & i183 | i182 ^ i183) * 263;
                                    int i185 = i184 & i180 | ~i184 & code;
                                    if (i185 != code) {
                                        int r = JalvoLiaFrameCustomization.hintVisibleFlag;
                                        JalvoLiaFrameCustomization.hintGapValue = ((r & 0x45) + (r | 0x45)) % 128;
                                        Object[] os41 = new Object[5];
                                        os41[1] = new int[1];
                                        int[] is = (int[]) (os41[2] = new int[1]);
                                        int[] is1 = (int[]) (os41[3] = new int[1]);
                                        ((int[]) is)[0] = code;
                                        ((int[]) is1)[0] = i185;
                                        os41[4] = null;
                                        os41[0] = null;
                                        Object[] os42 = os41;
                                        int activeCount = Thread.activeCount();
                                        int i186 = 2059915059 + (~(0x5f1bffbf | activeCount) | 0x7182180) * -756
                                                + (~activeCount | 0x5f1bffbf) * 756;
                                        int i187 = -(-((i186 ^ 0x10) + ((i186 & 0x10) << 1)));
                                        int i188 = ((seed | i187) << 1) - (seed ^ i187);
                                        int i189 = i188 << 13;
                                        int i190 = i189 & ~i188 | ~i189 & i188;
                                        int i191 = i190 >>> 17;
                                        int i192 = ~i190 & i191 | ~i191 & i190;
                                        int i193 = i192 << 5;
                                        ((int[]) os42[1])[0] = ~i192 & i193 | ~i193 & i192;
                                        return os42;
                                    }
                                    Object[] os41 = new Object[5];
                                    os41[1] = new int[1];
                                    int[] is = (int[]) (os41[2] = new int[1]);
                                    int[] is1 = (int[]) (os41[3] = new int[1]);
                                    ((int[]) is)[0] = code;
                                    ((int[]) is1)[0] = code;
                                    os41[4] = null;
                                    os41[0] = null;
                                    Object[] os42 = os41;
                                    int nextInt = new Random().nextInt();
                                    int i186 = ~nextInt;
                                    int i187 = -2014981785 + (~(0xc6a642f5 | nextInt) | ~(0x2cda6435 | i186)) * -1808
                                            + (~(0xd7a7dbff | nextInt) | ~(i186 | 0x3ddbfd3f)) * 904
                                            + (~(nextInt | 0xd3259bca) | 0x1101990a | ~(0x3959bd0a | i186)) * 904;
                                    int i188 = (i187 << 1) - i187;
                                    int i189 = (seed ^ i188) + ((seed & i188) << 1);
                                    int i190 = i189 << 13;
                                    int i191 = (i190 | i189) & ~(i189 & i190);
                                    int i192 = i191 >>> 17;
                                    int i193 = ~i191 & i192 | ~i192 & i191;
                                    int i194 = i193 << 5;
                                    ((int[]) os42[1])[0] = ~i193 & i194 | ~i194 & i193;
                                    return os42;
                                }
                            }
                        }
                    }
                }
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rebuilds a string from the byte table encodedBlobC, starting at a running value and
    // subtracting successive table entries.
    private static String decodeString(short length, byte start, int offset) {
        byte[] table = encodedBlobC;
        int scaledLength = length * 3;
        int index = 4 - offset * 4;
        int value = 110 - start;
        byte[] out = new byte[1 - scaledLength];
        int last = 0 - scaledLength;
        int position;
        if (table == null) {
            value = index + -value;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                return new String(out, 0);
            }
            value += -table[index];
            index++;
            position = next;
        }
    }

    // Same scheme as decodeString, over encodedBlobA; the result is put into out[0].
    private static void decodeStringInto(short offset, short length, short start, Object[] result) {
        int value = 101 - start;
        int last = length * 4;
        int index = 4 - offset * 4;
        byte[] table = encodedBlobA;
        byte[] out = new byte[last + 1];
        int position = -1;
        if (table == null) {
            int nextIndex = index;
            nextIndex++;
            value = index + -last;
            index = nextIndex;
        }
        while (true) {
            position++;
            out[position] = (byte) value;
            if (position == last) {
                result[0] = new String(out, 0);
                return;
            }
            byte step = table[index];
            index++;
            value += -step;
        }
    }

    public static void initBlobA() {
        encodedBlobA = new byte[]{};
        encodedBlobAOffset = 8;
    }

    public static void initBlobC() {
        encodedBlobC = new byte[]{};
        encodedBlobCOffset = 200;
    }

    // Lets a checked Throwable escape through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
