/*
 * Decides whether a transaction in a given range may go ahead by checking a cumulative counter
 * against the range's maximum and, above LOW_VALUE, a stored authentication time against the
 * range's minimum. The counter and that time are static, so all instances share them; the first
 * constructor creates the counter, and isWithinLimit sees only the time stored by the latest
 * refreshAuthentication.
 */
package app.transaction;

import app.limits.TransactionLimits;
import app.limits.TransactionLimitsFactory;
import app.logging.Logger;

import com.sylatix.mchipengine.apduprocessing.f_2;
import com.sylatix.mchipengine.walletinterface.walletcallbacks.WalletCdCvmManager;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.TransactionRange;

public final class TransactionLimitChecker {
    public static TransactionCounter counter;
    public static long lastAuthTime = -1;
    public boolean authenticated;
    public Logger logger = f_2.d();
    public WalletCdCvmManager cvmManager;
    public TransactionLimits limits;

    public TransactionLimitChecker(WalletCdCvmManager cvmManager) {
        this.cvmManager = cvmManager;
        limits = new TransactionLimitsFactory().create();
        if (counter == null) {
            counter = new TransactionCounter();
        }
    }

    /**
     * With a maximum count of 5 and 5 transactions counted, every range is refused; below that,
     * LOW_VALUE passes, while other ranges also need lastAuthTime to be at least the limit and not
     * negative.
     */
    public final boolean isWithinLimit(TransactionRange type) {
        long limit = limits.getMinAuthenticationTime(type);
        boolean isWithinCounterLimit = counter.getCount() < limits.getMaxTransactionCount(type);
        if (type == TransactionRange.LOW_VALUE) {
            return isWithinCounterLimit;
        }
        // Higher ranges also need an authentication at or after the limit time
        if (isWithinCounterLimit && lastAuthTime >= limit && lastAuthTime >= 0) {
            return true;
        }
        return false;
    }

    public final void refreshAuthentication() {
        long time = cvmManager.getTimeOfLastAuthentication();
        // Only a non-negative, strictly newer time resets the counter, but the fetched time is
        // stored either way, so a negative value marks no authentication and fails checks outside
        // LOW_VALUE.
        boolean refresh = time >= 0 && time > lastAuthTime;
        lastAuthTime = time;
        if (refresh) {
            counter.reset();
        }
    }

    public final void updateAuthenticated() {
        authenticated = cvmManager.isAuthenticated();
    }

    public final boolean isAuthenticated() {
        return authenticated;
    }

    public final void incrementCounter() {
        counter.increment();
        logger.debug("updating Transaction Counter, new value %d", counter.getCount());
    }

}
