/*
 * Commits a prepared fragment transaction when run, so that the commit can be posted to run later.
 * If the manager has not saved its state, it commits normally and runs pending transactions at
 * once. Once state is saved, a plain commit would throw IllegalStateException, so the transaction
 * is committed allowing state loss.
 */
package app.extensions;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DeferredCommit implements Runnable {

    public final FragmentManager fragmentManager;
    public final FragmentTransaction pendingTransaction;

    public DeferredCommit(FragmentManager fragmentManager, FragmentTransaction pendingTransaction) {
        this.fragmentManager = fragmentManager;
        this.pendingTransaction = pendingTransaction;
    }

    @Override
    public final void run() {
        if (!fragmentManager.isStateSaved()) {
            pendingTransaction.commit();
            fragmentManager.executePendingTransactions();
        } else {
            pendingTransaction.commitAllowingStateLoss();
        }
    }
}
