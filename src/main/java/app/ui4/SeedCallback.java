package app.ui4;

/**
 * Listener with one method taking seed bytes and one taking a locked flag.
 */
public interface SeedCallback {
    void onSeedReady(byte[] seed);
    void onStateChanged(boolean locked);
}
