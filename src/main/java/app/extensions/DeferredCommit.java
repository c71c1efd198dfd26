package app.extensions;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j0_2;

public final class DeferredCommit implements Runnable {

    public final FragmentManager fragmentManager;
    public final j0_2 pendingTransaction;

    public DeferredCommit(FragmentManager fragmentManager, j0_2 pendingTransaction) {
        this.fragmentManager = fragmentManager;
        this.pendingTransaction = pendingTransaction;
    }

    @Override
    public final void run() {
        if (!fragmentManager.V0()) {
            pendingTransaction.i();
            fragmentManager.h0();
        } else {
            pendingTransaction.j();
        }
    }
}
