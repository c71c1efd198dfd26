package e2

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** androidx.core's WindowCompat under the name the code calls it by. */
object j1_2 {
    @JvmStatic
    fun a(window: Window, view: View): WindowInsetsControllerCompat = WindowCompat.getInsetsController(window, view)
}
