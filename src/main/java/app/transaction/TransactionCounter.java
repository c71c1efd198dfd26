/*
 * Cumulative transaction count starting at zero; increment pre-increments, so the logged value is
 * the new total, and reset returns it to zero.
 */
package app.transaction;

import app.logging.Logger;

import com.sylatix.mchipengine.apduprocessing.f_2;

public final class TransactionCounter {
    public Logger log = f_2.d();
    public int count = 0;

    public final void reset() {
        count = 0;
    }

    public final void increment() {

        log.debug("Cumulative transaction counter is now %s", ++count);
    }

    public final int getCount() {
        return count;
    }
}
