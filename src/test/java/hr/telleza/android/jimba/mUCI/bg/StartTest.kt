package hr.telleza.android.jimba.mUCI.bg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.codec.TokenPreferences
import hr.telleza.android.jimba.mUCI.bg.prelogin.SplashScreenActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.language.LanguageSettingsActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.language.LanguageSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The start: launcher, language choice on the first start, landing; a second start lands at once. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun freshPreferences() {
        // The app's preference store is one per process; each test starts a new app.
        TokenPreferences.instance = null
    }

    @Test
    fun firstStartAsksForTheLanguageSecondStartLandsDirectly() {
        val landing = landingAfterChoosing(english = true)
        assertEquals(landing.getString(R.string.en_res_code), BulBankApplication.from(landing).currentLanguage)
        assertLandingIn(landing, "en", other = "bg")

        val again = started(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
        assertEquals(UnregisteredActivity::class.java.name, again.component!!.className)
    }

    @Test
    fun choosingBulgarianShowsTheLandingInBulgarian() {
        val landing = landingAfterChoosing(english = false)
        assertEquals("bg", BulBankApplication.from(landing).currentLanguage)
        assertLandingIn(landing, "bg", other = "en")
    }

    /** Launcher -> language screen (first start) -> the option checked and confirmed -> landing. */
    private fun landingAfterChoosing(english: Boolean): Activity {
        val toLanguage = started(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
        assertEquals(LanguageSettingsActivity::class.java.name, toLanguage.component!!.className)

        val language = Robolectric.buildActivity(LanguageSettingsActivity::class.java, toLanguage).setup().get()
        val fragment = language.supportFragmentManager.fragments.filterIsInstance<LanguageSettingsFragment>().single()
        (if (english) fragment.binding.secondOption else fragment.binding.firstOption).isChecked = true
        fragment.binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val toLanding = started(language)
        assertEquals(UnregisteredActivity::class.java.name, toLanding.component!!.className)
        return Robolectric.buildActivity(UnregisteredActivity::class.java, toLanding).setup().get()
    }

    /** The landing's activation button shows its text in [lang], not in [other] (the two differ). */
    private fun assertLandingIn(landing: Activity, lang: String, other: String) {
        val wanted = text(landing, lang, R.string.prelogin__btn_landing_activate_mbanking)
        val unwanted = text(landing, other, R.string.prelogin__btn_landing_activate_mbanking)
        assertNotEquals(unwanted, wanted)
        val shown = texts(landing.window.decorView)
        assertTrue("$wanted not in $shown", shown.contains(wanted))
        assertFalse(shown.contains(unwanted))
    }

    private fun text(context: Context, lang: String, id: Int): String {
        val config = Configuration(context.resources.configuration).apply { setLocale(Locale(lang)) }
        return context.createConfigurationContext(config).getString(id)
    }

    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
