package app.util;

/**
 * Counts number of attempts, show if limit reached
 */
public class AttemptCounter {
    public final int limit;
    public int count;

    public AttemptCounter(int _limit) {
        limit = _limit;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        count++;
    }

    public boolean isLimitReached() {
        return getCount() >= limit;
    }
}
