package app.ui5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ButtonLabelDrawableTest {
    /** Drawn on a canvas that its caller has not saved, the drawable leaves the canvas as it found it. */
    @Test
    fun drawingLeavesTheCanvasUnmoved() {
        val drawable = ButtonLabelDrawable(RuntimeEnvironment.getApplication()).apply { setBounds(0, 0, 48, 48) }
        val canvas = Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888))
        drawable.draw(canvas)
        assertEquals(Matrix(), canvas.matrix)
    }
}
