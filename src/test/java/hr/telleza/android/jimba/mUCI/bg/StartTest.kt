package hr.telleza.android.jimba.mUCI.bg

import android.app.Activity
import android.content.Intent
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        val toLanguage = started(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
        assertEquals(LanguageSettingsActivity::class.java.name, toLanguage.component!!.className)

        val language = Robolectric.buildActivity(LanguageSettingsActivity::class.java, toLanguage).setup().get()
        val fragment = language.supportFragmentManager.fragments.filterIsInstance<LanguageSettingsFragment>().single()
        fragment.binding.secondOption.isChecked = true
        fragment.onNextButtonClick()
        shadowOf(Looper.getMainLooper()).idle()

        val app = BulBankApplication.from(language)
        assertEquals(language.getString(R.string.en_res_code), app.currentLanguage)
        val toLanding = started(language)
        assertEquals(UnregisteredActivity::class.java.name, toLanding.component!!.className)

        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java, toLanding).setup().get()
        assertTrue(texts(landing.window.decorView).contains(landing.getString(R.string.prelogin__btn_landing_activate_mbanking)))

        val again = started(Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get())
        assertEquals(UnregisteredActivity::class.java.name, again.component!!.className)
    }

    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
