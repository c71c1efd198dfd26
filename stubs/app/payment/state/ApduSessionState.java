// Stand-in for the card payment engine's missing core: the state of one contactless session.
package app.payment.state;

public class ApduSessionState {
    public enum State {
        NOT_SELECTED, SELECTED
    }

    private State state = State.NOT_SELECTED;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
