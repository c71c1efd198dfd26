/*
 * Holds four fixed integer ids; the private constructor prevents instances.
 */
package app.flags;

public final class IntegerIds {

    public static final int firstId = 2131689473;

    public static final int secondId = 2131689475;

    public static final int thirdId = 2131689477;

    public static final int fourthId = 2131689478;

    private IntegerIds() {
    }
}
