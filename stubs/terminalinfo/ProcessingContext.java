// Stand-in for the card payment engine's missing core: per-card processing flags kept across the commands of a transaction.
package terminalinfo;

public final class ProcessingContext {
    private boolean alternateAidSelected;

    public boolean isAlternateAidSelected() {
        return alternateAidSelected;
    }

    public void setAlternateAidSelected(boolean alternateAidSelected) {
        this.alternateAidSelected = alternateAidSelected;
    }
}
