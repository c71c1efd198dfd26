/*
 * Abstract base whose constructor passes null for all three BaseElementView constructor arguments.
 */
package ae.tormerix;

import app.model.BaseElementView;

public abstract class BaseProvider extends BaseElementView {

    protected BaseProvider() {
        super(null, null, null);
    }
}
