package app.flags

import android.content.Context
import hr.telleza.android.jimba.mUCI.bg.R
import org.koin.core.component.get

/**
 * Widget switches of the app variant, read from its bool resources (bools_uiwidgets.xml; the tablet
 * flag from values-sw600dp). Needs Koin's Android context.
 */
private fun widgetFlag(id: Int): Boolean = AppConfig.get<Context>().resources.getBoolean(id)

fun AppConfig.isTablet(): Boolean = widgetFlag(R.bool.isTablet)

/** Progress dialogs cancel on back even when created not cancelable. */
fun AppConfig.isEnabled(): Boolean = widgetFlag(R.bool.dialogCancelableOnBack)

fun AppConfig.isLabelUppercase(): Boolean = widgetFlag(R.bool.isLabelUppercase)

fun AppConfig.isHintUppercase(): Boolean = widgetFlag(R.bool.isHintUppercase)

val AppConfig.isDisclaimerVisible: Boolean get() = widgetFlag(R.bool.isDisclaimerVisible)

val AppConfig.isWorkingHoursHidden: Boolean get() = widgetFlag(R.bool.isWorkingHoursHidden)
