/*
 * Stores a position and forwards it to the target token when that token implements
 * TokenPositionListener. A target set later receives the stored position.
 */
package app.support;

import app.token2.Token;
import token2.TokenPositionListener;

public class PositionTracker {

    public long position;
    public String tag;
    public Token target;

    public PositionTracker(Token token) {
        super();

        this.tag = null;
        this.position = 0;
        this.target = token;
    }

    public void setPosition(long position) {
        this.position = position;

        if (this.target instanceof TokenPositionListener) {
            ((TokenPositionListener) this.target).setPosition(position);
        }
    }

    public void setTarget(Token target) {
        this.target = target;

        // A position of 0 counts as unset and is not pushed to a new target.
        if (this.target != null && this.position != 0) {
            this.setPosition(position);
        }
    }
}
