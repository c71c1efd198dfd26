/*
 * Turns foreground NFC dispatch for IsoDep tags on and off for an activity, and sorts integer
 * result codes into NFC errors or not. If enabling throws SecurityException, it checks for usage
 * access; without it, the usage-access settings screen is opened. Those attempts are counted in a
 * static field shared by all callers.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.provider.Settings;

import com.ralnevio.documentreader.api.AppServices;

import java.util.List;

public abstract class NfcDispatchUtils {
    /**
     * Counts settings launches in a row; it is reset to 0 once usage access is found or the limit
     * is passed.
     */
    public static int nfcRetryCount = 0;

    public static boolean hasUsageAccess(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window is 1000 * 1000 ms, about 16.7 minutes, and any stats inside it count as usage
        // access.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 1000 * 1000, now);
        return stats.size() > 0;
    }

    public static boolean isNfcErrorCode(int code) {
        // True only for -2147352576, -2147418112, -2096693248 and Integer.MIN_VALUE. -2046820352
        // gives false because the exclusions are tested first, and 1 and all other codes also give
        // false.
        return code != 1
                && code != -2046820352
                && code != -2147352572
                && (code == -2147352576
                || code == -2147418112
                || code == -2147352576
                || code == -2046820352
                || code == -2096693248
                || code == Integer.MIN_VALUE);
    }

    public static void enableNfcDispatch(Activity activity, NfcAdapter nfcAdapter) {
        Intent nfcIntent = new Intent(activity.getApplicationContext(), activity.getClass());
        // From Android 12 a PendingIntent must declare mutability. Mutable lets the system add tag
        // extras to the intent delivered to the activity.
        int immutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;

        PendingIntent nfcPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(),
                0, nfcIntent, immutableFlag);

        IntentFilter[] intentFiltersArray = new IntentFilter[]{
                new IntentFilter()
        };
        intentFiltersArray[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        intentFiltersArray[0].addCategory(Intent.CATEGORY_DEFAULT);
        // The single filter plus this tech list restrict dispatch to tags that support IsoDep.
        String[][] techList = new String[][]{new String[]{IsoDep.class.getName()}};
        try {
            nfcAdapter.enableForegroundDispatch(activity, nfcPendingIntent, intentFiltersArray, techList);
        } catch (SecurityException e) {
            AppServices.getInstance().logger.error("Nfc security error: " + e.getMessage());
            if (hasUsageAccess(activity)) {
                nfcRetryCount = 0;
                return;
            }
            // Because of the post-increment, counts 0 to 3 open settings, and the fifth failure in
            // a row resets the count to 0 and returns without opening.
            if (nfcRetryCount++ > 3) {
                nfcRetryCount = 0;
                return;
            }
            AppServices.getInstance().logger.debug("Start ACTION_USAGE_ACCESS_SETTINGS intent");
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 0);
        }
        AppServices.getInstance().logger.debug("NFC adapter dispatch enabled for " + IsoDep.class.getName());
    }

    public static void disableNfcDispatch(Activity activity, NfcAdapter nfcAdapter) {
        if (nfcAdapter == null) {
            return;
        }
        nfcAdapter.disableForegroundDispatch(activity);
        AppServices.getInstance().logger.debug("NFC adapter dispatch disabled");
    }
}
