package app.extensions

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.math.BigDecimal

/** The fragment on top: the last one added that is shown, else the last one added. */
fun FragmentManager.findTopFragment(): Fragment? =
    fragments.lastOrNull { it.isVisible } ?: fragments.lastOrNull()

/** Adds [fragment] into the view [viewId], on the back stack when [addToBackStack]. */
fun FragmentActivity.addFragment(viewId: Int, fragment: Fragment, addToBackStack: Boolean = false) {
    supportFragmentManager.beginTransaction().add(viewId, fragment).apply {
        if (addToBackStack) addToBackStack(null)
    }.commit()
}

/**
 * Adds [fragment] as a child into the view [viewId] under [tag]; when [isSingle], the other
 * children in that view are detached first, so only the new one shows.
 */
fun Fragment.addFragmentToChild(viewId: Int, fragment: Fragment, isSingle: Boolean, tag: String?) {
    childFragmentManager.beginTransaction().apply {
        if (isSingle) {
            childFragmentManager.fragments.filter { it.id == viewId && it !== fragment }.forEach { detach(it) }
        }
        add(viewId, fragment, tag)
    }.commitNow()
}

/** Removes the child [fragment]. */
fun Fragment.clearChildFragment(fragment: Fragment) {
    childFragmentManager.beginTransaction().remove(fragment).commitNow()
}

/** Detaches the child [fragment], keeping it for [showChildFragment]. */
fun Fragment.detachFromChild(fragment: Fragment) {
    childFragmentManager.beginTransaction().detach(fragment).commitNow()
}

/** Attaches and shows the child [fragment] again. */
fun Fragment.showChildFragment(fragment: Fragment) {
    childFragmentManager.beginTransaction().attach(fragment).show(fragment).commitNow()
}

/**
 * Keeps accessibility services on the top fragment: each time the back stack changes, the views
 * of the fragments below it hide their content from them.
 */
fun setupForAccessibility(fragmentManager: FragmentManager) {
    fragmentManager.addOnBackStackChangedListener {
        val top = fragmentManager.findTopFragment()
        fragmentManager.fragments.forEach {
            it.view?.importantForAccessibility = if (it === top) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }
}

fun String.removeWhitespace(): String = filterNot { it.isWhitespace() }

fun CharSequence.countChar(char: Char): Int = count { it == char }

/** "#RRGGBB" or "#AARRGGBB" (the '#' may be left out) as a colour int. */
fun String.parseHexColor(): Int = Color.parseColor(if (startsWith("#")) this else "#$this")

/**
 * The amount in this text, written with [groupingSeparator] between groups and [decimalSeparator]
 * before the decimals, rounded down to [decimalPlaces] places. Throws on text that is no number.
 */
fun String.parseDecimal(groupingSeparator: Char, decimalSeparator: Char, decimalPlaces: Int): BigDecimal =
    BigDecimal(replace(groupingSeparator.toString(), "").replace(decimalSeparator, '.'))
        .setScale(decimalPlaces, java.math.RoundingMode.DOWN)

/** The font that the attribute at [index] of [attrs] names; null when it names none. */
fun loadTypefaceFromAttr(attrs: android.content.res.TypedArray, context: android.content.Context, index: Int): android.graphics.Typeface? =
    attrs.getResourceId(index, 0).takeIf { it != 0 }?.let { androidx.core.content.res.ResourcesCompat.getFont(context, it) }
