// Stand-in for the card payment engine's missing core: the card a contactless session runs on.
package payment.select;

import dsrp.ProfileSet;
import terminalinfo.ProcessingContext;

public final class CardContext {
    private final ProfileSet profileSet;
    private final ProcessingContext processingContext = new ProcessingContext();

    public CardContext(ProfileSet profileSet) {
        this.profileSet = profileSet;
    }

    public ProfileSet getProfileSet() {
        return profileSet;
    }

    public Object getProcessingContext() {
        return processingContext;
    }
}
