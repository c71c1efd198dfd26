// Stand-in for the wallet SDK's missing internals: listens for the screen's unlock and lock and hands each broadcast to ScreenStateTask.
package com.sybetra.mtp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

final class DeviceUnlockHelper {
    private static BroadcastReceiver receiver;

    private DeviceUnlockHelper() {
    }

    /** Registers once; later calls keep the first receiver. */
    static synchronized void init(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                new ScreenStateTask(goAsync(), intent, c).execute();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }
}
