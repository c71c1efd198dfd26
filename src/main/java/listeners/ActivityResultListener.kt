package listeners

import android.content.Intent

/** Receives the results of activities started from the screen it is registered with. */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
