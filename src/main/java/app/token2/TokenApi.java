package app.token2;

/** A token whose clock can be set off the device's: the offset is given in milliseconds. */
public interface TokenApi {
    void setTimeOffset(long timeOffset);
}
