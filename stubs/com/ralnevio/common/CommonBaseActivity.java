// Stand-in for the document-reader SDK's base activity (not served): an AppCompatActivity that
// listens, while it exists, for the local broadcasts its subclasses name ("finishActivity" closes
// it) and hands each to onBroadcastIntent.
package com.ralnevio.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

public abstract class CommonBaseActivity extends AppCompatActivity {
    public boolean finishing;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastIntent(intent);
        }
    };

    public Set getBroadcastActions() {
        Set actions = new HashSet();
        actions.add("finishActivity");
        return actions;
    }

    public void onBroadcastIntent(Intent intent) {
        if (intent != null && "finishActivity".equals(intent.getAction())) {
            finishing = true;
            finish();
        }
    }

    /** Called when a dialog the screen showed is dismissed. */
    public void onDialogDismissed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        for (Object action : getBroadcastActions()) {
            filter.addAction(String.valueOf(action));
        }
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
