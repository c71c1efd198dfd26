package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.codec.TokenPreferences
import app.flow.IdentificationFragment
import app.ui.binding2.BaseRowsBinding
import bankserver.BankServer
import com.jalnevel.sdk.unicredit.activities.JalnevelActivity
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Onboarding from the landing screen: step 1, the server's product on step 2, then identification's first step. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val server = BankServer(0)

    @Before
    fun device() {
        TokenPreferences.instance = null
        DeviceKeyStore.install()
        server.start()
        System.setProperty("bank.server.url", server.url())
        // What an installed app has and Robolectric's package lacks: its signer.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(8)))) }
        }
    }

    @After
    fun stop() {
        System.clearProperty("bank.server.url")
        server.stop()
        DeviceKeyStore.remove()
    }

    @Test
    fun landingOpensOnboardingWhichShowsTheServersProductThenIdentificationsFirstStep() {
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()
        views(landing.window.decorView).filterIsInstance<TextView>()
            .first { it.text == landing.getString(R.string.prelogin__btn_landing_open_now) }.performClick()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        val step1 = onboarding.supportFragmentManager.fragments.single() as OnboardingStep1Fragment

        (step1.binding as BaseRowsBinding).actionButton.performClick()
        var step2: OnboardingStep2Fragment? = null
        for (i in 0 until 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            step2 = onboarding.supportFragmentManager.fragments.filterIsInstance<OnboardingStep2Fragment>().firstOrNull() ?: continue
            break
        }
        val texts = views(step2!!.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("\"Current account\"", "An account for everyday payments", "0.00 BGN")))

        step2.binding.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val identification = shadowOf(onboarding).nextStartedActivityForResult
        assertEquals(JalnevelActivity::class.java.name, identification.intent.component!!.className)
        assertEquals(1001, identification.requestCode)

        // Its first step: the terms and the form of a new profile.
        val activity = Robolectric.buildActivity(JalnevelActivity::class.java, identification.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.supportFragmentManager.fragments.single() as IdentificationFragment
        assertEquals(View.VISIBLE, first.main.visibility)
        assertEquals(activity.getString(R.string.onboard_terms_consent), first.isTersCond.text.toString())
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
