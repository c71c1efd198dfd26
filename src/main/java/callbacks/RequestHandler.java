/*
 * Callback that is handed an Address result and can be reset.
 */
package callbacks;

import app.country.Address;

public interface RequestHandler {
    void accept(Address result);
    void reset();
}
