/*
 * Keeps the top four bits of an int only when a time check passes. check returns value & 0xF000
 * when those bits are nonzero and the token generator classifies the delegate's current time as 0;
 * in every other case it returns 0.
 */
package app.secure;

public final class DelayedScore implements NibbleCheck {

    public final TimeSource delegate;

    public DelayedScore(TimeSource TimeSource) {
        this.delegate = TimeSource;
    }

    @Override
    public final int check(int value) {
        int result;

        TimeTokenGenerator tokenGen = new TimeTokenGenerator();

        // For example, 0x3A5C gives 0x3000 when classify returns 0, while 0x0FFF always gives 0.
        boolean condition = (value & 0xF000) > 0 && tokenGen.classify(now()) == 0;
        if (condition) {
            result = value & 0xF000;
        } else {
            result = 0;
        }

        return result;
    }

    @Override
    public final long now() {
        return this.delegate.now();
    }


}
