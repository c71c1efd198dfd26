package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * A contract which launches the given intent as it is and wraps the result in an [ActivityResult]
 */
class PassthroughIntentContract : AbstractContract<Intent, ActivityResult>() {
    companion object

    /**
     * The intent is launched as given, with no extras or flags added.
     */
    override fun buildIntent(context: Context, input: Intent) = input
    /**
     * The result code and the returned intent are kept unchanged; the intent may be null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
}
