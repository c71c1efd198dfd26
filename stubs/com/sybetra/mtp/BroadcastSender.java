// Stand-in for the wallet SDK's missing internals: sets up the app's local broadcasts, which carry the SDK's transaction and PIN request actions.
package com.sybetra.mtp;

import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class BroadcastSender {
    private BroadcastSender() {
    }

    /** Makes the app's LocalBroadcastManager before any receiver registers or any broadcast is sent. */
    static void init(Context context) {
        LocalBroadcastManager.getInstance(context);
    }
}
