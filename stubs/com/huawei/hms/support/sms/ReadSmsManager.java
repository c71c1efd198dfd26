// Stand-in for Huawei HMS's ReadSmsManager (SMS retriever). Starting it succeeds at once; the SMS
// itself arrives as the broadcast the app's receiver listens for, sent by the run.
package com.huawei.hms.support.sms;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

public final class ReadSmsManager {
    private ReadSmsManager() {
    }

    public static Task<Void> start(Activity activity) {
        return new Task<>(null, null);
    }
}
