package hr.telleza.android.jimba.mUCI.bg.widget

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.widget.ImageView
import android.widget.TextView
import bankserver.BankServerRule
import com.github.barteksc.pdfviewer.PDFView
import hr.telleza.android.fatbundle.FatParcelable
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.LoginSteps
import hr.telleza.android.jimba.mUCI.bg.prelogin.press
import hr.telleza.android.jimba.mUCI.bg.prelogin.started
import hr.telleza.android.jimba.mUCI.bg.prelogin.until
import hr.telleza.android.jimba.mUCI.bg.prelogin.views
import hr.telleza.services.ae.core.android.model.FileEmb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The server's statement, larger than an intent's extras may be, reaches the viewer through the app's encrypted file. */
@RunWith(RobolectricTestRunner::class)
class LargeDocumentTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    @Test(timeout = 60_000)
    fun aLargeStatementReachesTheViewerThroughTheEncryptedFile() {
        val host = steps.loggedIn()
        host.press("Documents")
        host.press("Statement (PDF)")

        // What the system does with the intent on its way to the viewer: written to a parcel and read back.
        val parcel = Parcel.obtain()
        started(BGPDFViewerActivity::class.java).writeToParcel(parcel, 0)
        val sentSize = parcel.dataSize()
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        val viewer = Robolectric.buildActivity(BGPDFViewerActivity::class.java, received).setup().get()
        until { viewer.bottomButtonShown }
        assertEquals("Statement", viewer.findViewById<TextView>(R.id.titleToolbar).text.toString())
        val document = (viewer.action.file as FileEmb).data!!
        assertTrue("$sentSize bytes sent for a document of ${document.length}", sentSize < document.length / 20)
        // One page for each of the user's two accounts, drawn.
        val pdf = viewer.findViewById<PDFView>(R.id.pdfView)
        assertEquals(2, pdf.pageCount)
        assertEquals(2, pdf.views().count { it is ImageView && it.drawable != null })
    }

    /** The system may write the same intent, and an activity's saved state, to a parcel more than once: the last write still carries them. */
    @Test(timeout = 60_000)
    fun aStatementIntentAndSavedStateWrittenAgainStillCarryTheirData() {
        val host = steps.loggedIn()
        host.press("Documents")
        host.press("Statement (PDF)")

        val intent = started(BGPDFViewerActivity::class.java)
        val received = Intent.CREATOR.createFromParcel(writtenTimes(3) { intent.writeToParcel(it, 0) })
        val viewer = Robolectric.buildActivity(BGPDFViewerActivity::class.java, received).setup()
        until { viewer.get().bottomButtonShown }
        assertEquals("Statement", viewer.get().findViewById<TextView>(R.id.titleToolbar).text.toString())

        val state = Bundle()
        viewer.saveInstanceState(state)
        val restored = writtenTimes(2) { state.writeToParcel(it, 0) }.readBundle(javaClass.classLoader)!!
        FatParcelable.restore(restored)
        assertTrue(restored.keySet().toList().toString(), restored.containsKey("android:viewHierarchyState"))
    }

    /** Writes [times] times, each to a new parcel, and returns the last one ready to read. */
    private fun writtenTimes(times: Int, write: (Parcel) -> Unit): Parcel =
        (1..times).map { Parcel.obtain().also(write) }.last().apply { setDataPosition(0) }
}
