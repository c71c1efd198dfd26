package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import bankserver.BankServerRule
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.deeplink.DeepLinkProxyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.TrackingSdk

/** The landing screen: its options sheet and card, the server's background picture, a payment link. */
@RunWith(RobolectricTestRunner::class)
class LandingTest {
    @get:Rule
    val bank = BankServerRule()

    @get:Rule
    val steps = LoginSteps(bank)

    @Test
    fun contactsOptionOpensTheSheetAndTheCardShowsOnceAfterPauseResume() {
        val controller = Robolectric.buildActivity(UnregisteredActivity::class.java).setup()
        val landing = controller.get()
        val sheet = landing.findViewById<View>(R.id.containerOtherOptions)
        assertEquals(View.GONE, sheet.visibility)

        landing.findViewById<View>(R.id.btnBottomEnd).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, sheet.visibility)

        controller.pause().resume()
        val noAccount = landing.getString(R.string.prelogin__lbl_landing_no_account_yet)
        assertEquals(1, landing.window.decorView.texts().count { it == noAccount })
    }

    /** A contacts channel pressed from the landing's "Contact us" is tracked with the app's id. */
    @Test
    fun aContactsChannelPressedFromTheLandingIsTrackedWithTheAppId() {
        val landing = landing()
        landing.findViewById<View>(R.id.btnBottomEnd).performClick()
        landing.findViewById<View>(R.id.contactUs).performClick()
        val contacts = Robolectric.buildActivity(ContactsActivityBG::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        contacts.press("3-D Secure")
        val tracked = TrackingSdk.events().last { it.startsWith("action button-interaction") }
        assertTrue(tracked, "crmb.uiElement.buttonName=prelogin:contacts:cta+viber" in tracked)
        assertTrue(tracked, "crmb.appID=android:v" + landing.packageManager.getPackageInfo(landing.packageName, 0).versionName in tracked)
    }

    @Test(timeout = 30_000)
    fun backgroundPictureFromTheServerIsSetOnTheLanding() {
        // The splash starts the pre-login services, which fetch the picture the server names.
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val services = org.koin.core.context.GlobalContext.get().get<prelogin.AppServices>()
        while (services.loadPictureFromFile() == null) Thread.sleep(50)

        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()
        val picture = (landing.backgroundContainer.background as BitmapDrawable).bitmap
        assertEquals(180, picture.width)
        assertEquals(320, picture.height)
    }

    @Test(timeout = 30_000)
    fun paymentLinkReachesTheConsentActionOfAnActivatedUser() {
        val app = steps.app
        steps.loggedIn()
        app.pref.edit().putString("My.Custom.Language", "en").apply()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/psd2?requestType=1&paymentID=7/"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = app.packageManager.queryIntentActivities(link, 0).single().activityInfo
        assertEquals(DeepLinkProxyActivity::class.java.name, handler.name)
        val proxy = Robolectric.buildActivity(DeepLinkProxyActivity::class.java, link).setup().get()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, shadowOf(proxy).nextStartedActivity).setup().get()
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()

        var opened: Intent? = null
        while (opened == null) {
            shadowOf(Looper.getMainLooper()).idle()
            opened = shadowOf(landing).nextStartedActivity?.takeIf { it.component?.className == BulbankAEScreenManagerActivity::class.java.name }
            Thread.sleep(50)
        }
        val screen = Robolectric.buildActivity(BulbankAEScreenManagerActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.window.decorView.texts().contains("Payment 7"))
    }

    /** The landing of a device without banking, resumed once banking was activated, no longer shows the card for those without an account. */
    @Test(timeout = 60_000)
    fun theNoAccountCardGoesWhenTheLandingResumesAfterActivation() {
        val controller = Robolectric.buildActivity(UnregisteredActivity::class.java).setup()
        val landing = controller.get()
        val noAccount = landing.getString(R.string.prelogin__lbl_landing_no_account_yet)
        assertEquals(1, landing.window.decorView.texts().count { it == noAccount })

        steps.activateBanking("8001010000", "13579")
        controller.pause().resume()
        assertEquals(0, landing.window.decorView.texts().count { it == noAccount })
    }
}
