package hr.telleza.android.muci.ui.widget

import android.view.ContextThemeWrapper
import hr.telleza.android.jimba.mUCI.bg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's text field (activation codes, PINs): its max length cuts text that is set from code. */
@RunWith(RobolectricTestRunner::class)
class CustomTextInputLayoutTest {

    @Test
    fun textLongerThanTheMaxLengthIsCutAndTheCursorGoesToItsEnd() {
        val layout = CustomTextInputLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        layout.setMaxLength(8)

        layout.setText("1234567890")

        assertEquals("12345678", layout.text)
        assertEquals(8, layout.editText!!.selectionEnd)
    }
}
