package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** Starts the activity; a link no installed app can open is dropped. */
fun Context.safeStartActivity(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
