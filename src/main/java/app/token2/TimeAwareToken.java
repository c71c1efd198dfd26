package app.token2;

/** A token that takes the server's time (milliseconds) as its clock reference. */
public interface TimeAwareToken {
    void setTime(long millis);
}
