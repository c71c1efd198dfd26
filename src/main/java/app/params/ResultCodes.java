/*
 * Holds numeric result codes as shared constants: fixed boxed Integer values, plus four int codes
 * computed from a mutable base at class initialization.
 */
package app.params;

public abstract class ResultCodes {


    /**
     * Fields are boxed Integer and their values lie outside the small Integer cache, so == between
     * two separately boxed equal values can be false; compare with equals or unbox first.
     */
    public final static Integer code100101 = 100101;
    public final static Integer code100102 = 100102;
    public final static Integer code100103 = 100103;
    public final static Integer code100202 = 100202;
    public final static Integer code100203 = 100203;
    public final static Integer code100204 = 100204;
    public final static Integer code100205 = 100205;
    public final static Integer code100206 = 100206;
    public final static Integer code100207 = 100207;
    public final static Integer code100208 = 100208;
    public final static Integer code100209 = 100209;
    public final static Integer code100210 = 100210;
    public final static Integer code100211 = 100211;
    public final static Integer code100212 = 100212;
    public final static Integer code100213 = 100213;
    public final static Integer code100214 = 100214;
    public final static Integer code100215 = 100215;
    public final static Integer code100216 = 100216;
    public final static Integer code100217 = 100217;
    public final static Integer code100218 = 100218;
    public final static Integer code100306 = 100306;
    public final static Integer code100307 = 100307;
    public final static Integer code100308 = 100308;
    public final static Integer code100409 = 100409;
    public final static Integer code100410 = 100410;
    public final static Integer code100411 = 100411;
    public final static Integer code100412 = 100412;
    public final static Integer code100413 = 100413;
    public final static Integer code100414 = 100414;
    public final static Integer code100416 = 100416;
    public final static Integer code100417 = 100417;
    public final static Integer code100418 = 100418;
    public final static Integer code100419 = 100419;
    public final static Integer code100420 = 100420;
    /**
     * Declared out of numeric order; order has no effect on any value.
     */
    public final static Integer code100415 = 100415;

    public final static Integer code100513 = 100513;
    public final static Integer code100514 = 100514;
    public final static Integer code100515 = 100515;
    public final static Integer code100516 = 100516;
    public final static Integer code100517 = 100517;
    public final static Integer code100518 = 100518;
    public final static Integer code100519 = 100519;
    public final static Integer code100520 = 100520;
    public final static Integer code100521 = 100521;
    public final static Integer code100522 = 100522;
    public final static Integer code100523 = 100523;


    public final static Integer code100600 = 100600;
    public final static Integer code100601 = 100601;
    /**
     * Nine-digit codes still fit in int, whose maximum is 2147483647.
     */
    public final static Integer code100000000 = 100000000;
    public final static Integer code100000001 = 100000001;
    public final static Integer code100000002 = 100000002;
    public final static Integer code100000003 = 100000003;
    public final static Integer code100000004 = 100000004;
    public final static Integer code100000006 = 100000006;
    public final static Integer code100000007 = 100000007;
    public final static Integer code100000008 = 100000008;
    public final static Integer code100000009 = 100000009;
    public final static Integer code100000010 = 100000010;


    // The following codes are offsets from baseCode.
    public static Integer baseCode = 300000;
    /**
     * Computed once when the class initializes, so 300000 + 1 gives 300001; changing baseCode
     * later leaves these four values unchanged.
     */
    public static final int code300001 = baseCode+1;
    public static final int code300002 = baseCode+2;
    public static final int code300003 = baseCode+3;
    /**
     * baseCode is not a constant, so these int fields are not compile-time constants and cannot
     * serve as switch case labels.
     */
    public static final int code300004 = baseCode+4;
}
