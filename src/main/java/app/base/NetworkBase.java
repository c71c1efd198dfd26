package app.base;

public abstract class NetworkBase extends AbstractAdaptiveElement {
    protected NetworkBase() {
        super(null, null);
    }
}
