package hr.telleza.android.jimba.mUCI.bg.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.codec.TokenPreferences
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Contact us" in the landing's other options opens the contacts screen with the bank's channels. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {

    @Test
    fun contactUsOpensTheContactsWithTheBanksChannels() {
        TokenPreferences.instance = null
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()
        landing.findViewById<View>(R.id.contactUs).performClick()
        val opened = shadowOf(landing).nextStartedActivity
        assertEquals(ContactsActivityBG::class.java.name, opened.component!!.className)

        val contacts = Robolectric.buildActivity(ContactsActivityBG::class.java, opened).setup().get()
        val fragment = contacts.supportFragmentManager.fragments.filterIsInstance<ContactsFragmentBG>().single()
        val shown = texts(fragment.requireView())
        assertTrue(shown.contains(contacts.getString(resources.R.string.title_contacts)))
        assertTrue(shown.contains(contacts.getString(resources.R.string.title_contacts_e_mail)))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
