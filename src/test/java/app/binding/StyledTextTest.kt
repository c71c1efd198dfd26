package app.binding

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import hr.telleza.services.ae.core.android.model.StyledString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A server's styled text, as a label binding shows it. */
@RunWith(RobolectricTestRunner::class)
class StyledTextTest {

    @Test
    fun aColouredFontTagColoursOnlyItsOwnText() {
        val view = TextView(RuntimeEnvironment.getApplication())

        ViewBindings.bindStyledText(view, StyledString().apply { value = "Pay <f color='#FF0000'>now</f> or later" })

        val text = view.text as Spanned
        assertEquals("Pay now or later", text.toString())
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, span.foregroundColor)
        assertEquals("now", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
    }
}
