/*
 * Abstract base that adds nothing of its own and passes the screen and model straight to
 * AbstractAdaptiveElement.
 */
package app.base;

import hr.telleza.android.ae.core.screens.ScreenView;
import hr.telleza.services.ae.core.android.model.AdaptiveElement;

public abstract class NetworkBase extends AbstractAdaptiveElement {
    protected NetworkBase(ScreenView screen, AdaptiveElement model) {
        super(screen, model);
    }
}
