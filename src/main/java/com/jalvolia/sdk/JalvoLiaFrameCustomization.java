package com.jalvolia.sdk;
import android.graphics.Color;
import java.nio.ByteBuffer;

public final class JalvoLiaFrameCustomization {
    private static final byte[] encodedBlobA = null;
    private static final int encodedBlobAOffset = 0;
    private static final byte[] encodedBlobC = null;
    private static final int encodedBlobCOffset = 0;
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
    public int borderColor = Color.parseColor("");
    public int backgroundColor = -1;
    public int borderWidth = -1;
    public int cornerRadius = -1;
    public int elevation = 0;

    // Sets up the decoder state and the encoded character table.
    static {
        try {
            initFirstStage();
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
            initSecondStage();
            secondDecoderState = 0;
            secondDecoderToggle = 1;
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
            throw rethrow(undeclared$);
        }
    }
}
