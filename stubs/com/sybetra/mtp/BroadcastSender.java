// Stand-in for the wallet SDK's missing internals: sends the platform's broadcasts (transaction and PIN request actions) inside the app.
package com.sybetra.mtp;

import android.content.Context;
import android.content.Intent;

final class BroadcastSender {
    private static Context appContext;

    private BroadcastSender() {
    }

    static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Delivered to the receivers registered with registerTransactionReceiver/registerPinRequestReceiver. */
    static void send(Intent intent) {
        if (appContext != null) {
            c3.a_2.b(appContext).sendBroadcast(intent);
        }
    }
}
