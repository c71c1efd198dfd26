package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * A contract which launches the given intent as it is and wraps the result in an [ActivityResult]
 */
class PassthroughIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    companion object {}

    /**
     * The intent is launched as given, with no extras or flags added.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input
    /**
     * The result code and the returned intent are kept unchanged; the intent may be null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
}
