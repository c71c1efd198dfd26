/*
 * Collects independent Android helpers that share no state. Most wrap a single framework or
 * binding call so callers can work with the app's model types and with dp or sp units.
 */
package app.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.PersistableBundle
import android.util.TypedValue
import android.widget.TextView
import app.binding.ViewBindings
import androidx.appcompat.content.res.AppCompatResources
import hr.telleza.android.fatbundle.FatIntent
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.StyledString
import java.io.File

fun ClipData.setSensitive(sensitive: Boolean): ClipData {
    if (sensitive) {
        // Assigning extras replaces any extras the description already held. Passing false returns
        // the clip untouched rather than clearing an earlier flag.
        description.extras = PersistableBundle().apply {
            putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        }
    }
    return this
}

fun Collection<KeyValuePair>.findValueByKey(key: String): String? {
    for (item in this) {
        // Returns the value of the first matching item, so later duplicates are ignored; an empty
        // collection or no match gives null.
        if (item.getKey() == key)
            return item.value
    }
    return null
}

fun Context.getDrawableByName(drawableName: String): Drawable? {
    val res = resources.getIdentifier(drawableName, "drawable", packageName)
    return AppCompatResources.getDrawable(this, res)
}

fun Activity.createIntentWithExtras(packageContext: Context): Intent {
    // The new intent targets the receiving activity's own class and carries over its launch extras
    // when there are any.
    val mIntent = FatIntent(packageContext, this::class.java)
    if(intent?.extras != null)
        mIntent.putExtras(intent.extras!!)
    return mIntent
}

fun FileInfo.getFileName(): String {
    return File(fileName).name
}

fun dpToPx(dp: Float, context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}

fun dpToPxInt(dp: Int, context: Context): Int {
    // toInt truncates: 3 dp at density 1.5 is 4.5 px and becomes 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

fun spToPxInt(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

fun TextView.setRelativeDrawables(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

fun TextView.setStyledText(string: StyledString?) {
    ViewBindings.bindStyledText(this, string)
}
