// Stand-in for the card payment engine's missing core: the card and session state of the current contactless session.
package payment.select;

import app.payment.state.ApduSessionState;

public final class ServiceContext {
    private static CardContext cardContext;
    private static ApduSessionState sessionState;

    private ServiceContext() {
    }

    /** A new session on the given card (a terminal came into the field). */
    public static void start(CardContext card) {
        cardContext = card;
        sessionState = new ApduSessionState();
    }

    public static CardContext getCardContext() {
        return cardContext;
    }

    public static ApduSessionState getSessionState() {
        return sessionState;
    }
}
