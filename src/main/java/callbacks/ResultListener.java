/*
 * Single-method callback that is handed a Certificate2 result.
 */
package callbacks;

import app.country.Certificate2;

public interface ResultListener {
    void deliver(Certificate2 result);
}
