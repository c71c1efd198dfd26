package hr.telleza.android.muci.ui.adaptive

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import app.utils.openUrl

/**
 * downloadId, activity, downloadManager and url must be set before the receiver is registered;
 * reading an unset lateinit throws.
 */
class DownloadCompleteReceiver : BroadcastReceiver() {
    var downloadId: Long = 0
    lateinit var activity: UCIAEBaseScreenManagerActivity
    lateinit var downloadManager: DownloadManager
    lateinit var url: String

    override fun onReceive(context: Context, intent: Intent) {
        //Fetching the download id received with the broadcast
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        //Checking if the received broadcast is for our enqueued download by matching download id
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE && downloadId == id) {
            var query = DownloadManager.Query()
            query.setFilterById(downloadId)
            var c: Cursor = downloadManager.query(query)
            // When no row exists for the id, nothing is opened, but the receiver is still
            // unregistered.
            if (c.moveToFirst()) {
                var columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                // Opens the URL when the download did not succeed
                if (c.getInt(columnIndex) != DownloadManager.STATUS_SUCCESSFUL) {
                    openUrl(activity, url)
                }
            }
            // Unregisters only after its own download completes. Broadcasts for other downloads
            // leave it registered.
            activity.unregisterReceiver(this)
        }
    }
}
