package app.parcel

import android.os.Parcel
import android.os.Parcelable
import app.codec2.ParcelCodec
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.HelperPage
import hr.telleza.android.widget.DateEditPicker
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.ActionURL
import hr.telleza.services.ae.core.android.model.Frame
import hr.telleza.services.ae.core.android.model.LogicAnd
import hr.telleza.services.ae.core.android.model.LogicFinal
import hr.telleza.services.ae.core.android.model.LogicValue
import hr.telleza.services.ae.core.android.model.StyledString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ModelParcelTest {

    @Test
    fun groupWrittenAndReadBackKeepsEveryField() {
        val group = AEGroupVertical().apply {
            key = "g1"
            label = "Group"
            alignment = 2
            sequence = 7
            minCount = 1
            frame = Frame()
            logic = LogicAnd().apply {
                op1 = LogicValue().apply { lookupKey = "k1"; flag = true }
                op2 = LogicFinal().apply { value = false }
            }
            elements = listOf(AELabel().apply {
                text = StyledString().apply { value = "Hello" }
                maxLines = 3
                color = 5
            })
        }
        val back: AEGroupVertical = writtenAndReadBack(group)

        assertEquals("g1", back.key)
        assertEquals("Group", back.label)
        assertEquals(2, back.alignment)
        assertEquals(7, back.sequence)
        assertEquals(1, back.minCount)
        assertNull(back.maxCount)
        assertEquals(Frame::class.java, back.frame!!.javaClass)
        val logic = back.logic as LogicAnd
        assertEquals("k1", (logic.op1 as LogicValue).lookupKey)
        assertEquals(true, (logic.op1 as LogicValue).flag)
        assertEquals(false, (logic.op2 as LogicFinal).value)
        val label = back.elements.single() as AELabel
        assertEquals("Hello", label.text.value)
        assertEquals(3, label.maxLines)
        assertEquals(5, label.color)
    }

    @Test
    fun aDateWithItsTimeAndAnIntArrayComeBackFromTheParcelCodec() {
        val date = Date(1_734_355_815_123L) // 16 December 2024, 13:30:15.123 UTC
        val parcel = Parcel.obtain()
        ParcelCodec.writeToParcel(parcel, arrayOf<Any?>(date, intArrayOf(3, 1, 4)))
        parcel.setDataPosition(0)
        val back = ParcelCodec.readFromParcel(parcel) as Array<*>
        parcel.recycle()

        assertEquals(date, back[0])
        assertArrayEquals(intArrayOf(3, 1, 4), back[1] as IntArray)
    }

    @Test
    fun aDatePickerStateWithNoDateYetComesBackWithoutADate() {
        val parcel = Parcel.obtain()
        DateEditPicker.DatePickerStateSaved(null, null).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertNull(DateEditPicker.DatePickerStateSaved(parcel).date)
        parcel.recycle()
    }

    @Test
    fun helperPageWrittenAndReadBackKeepsItsBackgroundColour() {
        val page = HelperPage().apply {
            title = StyledString().apply { value = "Pay by phone" }
            message = StyledString().apply { value = "Send money to a phone number" }
            linkText = "More"
            bgColor = "#E6F4FA"
        }
        val back: HelperPage = writtenAndReadBack(page)

        assertEquals("Pay by phone", back.title.value)
        assertEquals("More", back.linkText)
        assertEquals("#E6F4FA", back.bgColor)
    }

    @Test
    fun actionWrittenAndReadBackKeepsItsTextColour() {
        val action = ActionURL().apply { label = "Open"; textColor = "#D32F2F"; url = "https://www.bank.example" }
        val back: ActionURL = writtenAndReadBack(action)

        assertEquals("#D32F2F", back.textColor)
        assertEquals("https://www.bank.example", back.url)
    }

    private fun <T> writtenAndReadBack(value: Parcelable): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value)
        parcel.setDataPosition(0)
        val back: T = parcel.readParcelable()
        parcel.recycle()
        return back
    }
}
