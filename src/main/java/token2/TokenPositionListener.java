package token2;

/** A token that takes a position (counter) handed on by app.support.PositionTracker. */
public interface TokenPositionListener {
    void setPosition(long position);
}
