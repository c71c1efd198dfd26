/*
 * Gathers small Android helpers that take a Context or read system state. They build settings
 * intents, read locale and animation settings, check location, and handle the clipboard and
 * keyboard. They also show message dialogs and launch activities only when a handler exists.
 * openUrl alone calls another helper here, sending its view intent through startActivitySafely so
 * that an unresolvable link shows a toast.
 */
@file:JvmName("ContextUtils")

package app.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.ui.setSensitive
import app.flags.StringResources
import androidx.core.location.LocationManagerCompat

fun isSamsungDevice(): Boolean {
    return Build.MANUFACTURER.equals("samsung", ignoreCase = true)
}

fun createNotificationSettingsIntent(context: Context): Intent {
    val intent = Intent()
    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
    // The package name is sent under both the app_package key and Settings.EXTRA_APP_PACKAGE,
    // along with the app uid.
    intent.putExtra("app_package", context.packageName)
    intent.putExtra("app_uid", context.applicationInfo.uid)
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    return intent
}

/**
 * Reads the system configuration rather than the app's resources and takes the first locale's
 * language code, for example en for English (US). The !! throws if that list has no first entry.
 */
fun getDeviceLanguage(): String = Resources.getSystem()
    .configuration
    .locales
    .get(0)!!
    .language

fun copyToClipboard(context: Context?, text: String, hide: Boolean = false) {
    // A null context or a missing clipboard service ends the call silently; hide is handed to
    // setSensitive on the clip before it is set.
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    val clip = ClipData.newPlainText("Text", text)

    clipboard.setPrimaryClip(clip.setSensitive(hide))
}

// Only mode 1 checks that the layout exists; any other mode, like a missing layout, yields 0.
fun resolveLayoutId(layoutId: Int, resources: Resources, mode: Int): Int =
    if (mode == 1)
        try {
            // The returned parser is not used; the call only tests whether the id resolves.
            resources.getLayout(layoutId)
            layoutId
        } catch (e: Resources.NotFoundException) {
            0
        }
    else
        0

/**
 * Falls back to 1f when the global setting is unset.
 */
fun getAnimatorDurationScale(context: Context) = Settings.Global.getFloat(
    context.contentResolver,
    Settings.Global.ANIMATOR_DURATION_SCALE, 1f
)

fun createAppSettingsIntent(context: Context): Intent {
    return Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + context.packageName)
    )
}

/**
 * Only the GPS provider is checked, while isLocationEnabled reads the device-wide location switch;
 * both give false without a LocationManager.
 */
fun isGpsEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
}

fun isLocationEnabled(context: Context): Boolean {
    val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return lm?.let { LocationManagerCompat.isLocationEnabled(it) } ?: false
}

fun getImmutableFlag(): Int = PendingIntent.FLAG_IMMUTABLE

fun hideKeyboardFromActivity(activity: Activity?) {
    // Nothing happens without a window or a focused view, since the token comes from the focused
    // view.
    activity?.window?.let { window ->
        val view = window.currentFocus
        view?.let { v ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}

fun hideKeyboardFromView(context: Context?, view: View?) {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun showMessageDialog(
    context: Context?,
    message: String?,
    okResId: Int? = null,
    cancelable: Boolean = true,
    onOk: (() -> Unit)? = null
) {
    if (context != null) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        // The OK handler runs onOk before dismissing; with cancelable false the back key cannot
        // close the dialog.
        alertDialogBuilder
            .setMessage(message)
            .setPositiveButton(okResId ?: StringResources.ok) { dialog, _ ->
                onOk?.invoke()
                dialog.dismiss()
            }
            .setCancelable(cancelable)
        alertDialogBuilder.create().show()
    }
}

fun startActivitySafely(context: Context, intent: Intent) {
    // Starting only after resolveActivity finds a handler avoids ActivityNotFoundException;
    // otherwise a short toast is shown.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        Toast.makeText(
            context,
            "Unexpected error: could not resolve activity.",
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun openUrl(context: Context, url: String) = startActivitySafely(
    context,
    Intent(Intent.ACTION_VIEW, Uri.parse(url))
)
