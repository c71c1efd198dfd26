package app.flags

import android.content.Context
import hr.telleza.android.jimba.mUCI.bg.R
import org.koin.core.component.get

/** Screen switches of the app variant, read from its bool resources (bools_adaptive.xml). */
private fun screenFlag(id: Int): Boolean = AppConfig.get<Context>().resources.getBoolean(id)

/** The screens draw under the status bar, so full-height headers add its height. */
fun AppConfig.isEdgeToEdge(): Boolean = screenFlag(R.bool.isEdgeToEdge)

/** Switches of the adaptive screens' activity. */
object ScreenZones {
    /** Lowers the display density so that the screen is at least 400 dp wide. */
    fun needsDensityFix(): Boolean = screenFlag(R.bool.needsDensityFix)

    /** After the contacts permission is refused, offers the app's settings page. */
    fun isPermissionRetry(): Boolean = screenFlag(R.bool.isPermissionRetry)
}

val AppConfig.zones: ScreenZones get() = ScreenZones
