/*
 * Background handler for a screen broadcast that updates authentication state, then finishes the
 * broadcast's pending result. On a user-present event with the device unlocked, it re-initializes
 * preferences, records user presence and resets the transaction count. On screen-off with the
 * device locked, it re-initializes preferences and calls AuthenticationState.noOp(). Any other
 * case does nothing.
 */
package com.sybetra.mtp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

class ScreenStateTask extends AsyncTask<Void, Void, Void> {
    @SuppressLint("StaticFieldLeak")
    private final Context context;

    private final BroadcastReceiver.PendingResult pendingResult;
    private final Intent intent;

    public ScreenStateTask(BroadcastReceiver.PendingResult pendingResult, Intent intent, Context context) {
        this.pendingResult = pendingResult;
        this.intent = intent;
        this.context = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(Void... values) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())
                && !DeviceUtils.isDeviceLocked(context)) {
            PreferenceStore.init(context);
            CvmSessionState.onUserPresent();
            AuthenticationState.resetTransactionCount();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && DeviceUtils.isDeviceLocked(context)) {
            PreferenceStore.init(context);
            AuthenticationState.noOp();
        }
        return null;
    }

    /**
     * Runs on the main thread after doInBackground, so finishing the pending result here ends the
     * asynchronous broadcast only once the state updates are done.
     */
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (pendingResult != null) {
            pendingResult.finish();
        }

    }
}
