package startup

import android.app.Activity

/** Set-up every screen manager activity runs in onCreate before its layout is set. */
object ActivityInitializer {

    /** Nothing needs setting up per activity yet: the application has done the app-wide set-up. */
    fun initialize(activity: Activity) {
    }
}
