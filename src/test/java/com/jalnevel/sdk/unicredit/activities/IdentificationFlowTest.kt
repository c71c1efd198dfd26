package com.jalnevel.sdk.unicredit.activities

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import api.AppPreferences
import api.JalnevelApi
import api.OtpGenerator
import app.country.UserProfile
import app.flow.CameraFragment2
import app.flow.ConsentFragment
import app.flow.DocumentScanFragment
import app.flow.FaceScanFragment
import app.flow.IdentificationFragment
import app.flow.PinFragment
import app.jalnevel.JalnevelHelper
import app.liveness.IdentificationFragment as OneTimeStartFragment
import app.util.CryptoUtils
import bankserver.BankServer
import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment
import com.jalnevel.sdk.unicredit.models.JalnevelSetupProfileResult
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSDKStatus
import com.ralnevio.documentreader.api.o1_2
import hr.telleza.android.jimba.mUCI.bg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowViewGroup
import android.view.View
import android.widget.TabHost
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import java.time.Duration

/** The identification activity's setup flow against the bank stand-in's identification server, up to the licence checks. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [IdentificationFlowTest.FrameworkTabHost::class, IdentificationFlowTest.FrameworkTabSpec::class])
class IdentificationFlowTest {
    /** The framework's own TabHost and TabSpec (Robolectric's shadows keep the tabs apart and have no tab widget). */
    @Implements(TabHost::class)
    class FrameworkTabHost : ShadowViewGroup()

    @Implements(TabHost.TabSpec::class)
    class FrameworkTabSpec

    private val server = BankServer(0)
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server.start()
        System.setProperty("bank.server.url", server.url())
        JalnevelApi.instance = null
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() {
        System.clearProperty("bank.server.url")
        server.stop()
    }

    @Test
    fun wrongSetupInputEndsWithErrorInput() {
        // A personal identification number whose check digit is wrong.
        val intent = JalnevelHelper.createIdentificationIntent(app, "123456789012", "9212244560", "AB1234567", "+359888111222", "context")
        val controller = Robolectric.buildActivity(JalnevelActivity::class.java, intent).setup()

        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        val result = shadowOf(controller.get()).resultIntent.getParcelableExtra<JalnevelSetupProfileResult>("SETUP_PROFILE_RESULT")!!
        assertEquals(ResultCode.ERROR_INPUT, result.result)
    }

    @Test
    fun newUserWalksTermsCheckAndCameraUpToTheDocumentReadersLicence() {
        val intent = JalnevelHelper.createIdentificationIntent(app, "123456789012", "9212244563", "AB1234567", "+359888111222", "context")
        val activity = Robolectric.buildActivity(JalnevelActivity::class.java, intent).setup().get()
        val consent = current<ConsentFragment>(activity)
        consent.isTersCond.isChecked = true
        consent.btnContinue.performClick()

        // The server does not know the number (438): the form is shown for a new profile.
        val identification = current<IdentificationFragment>(activity)
        waitFor { identification.main.visibility == View.VISIBLE }
        identification.isTersCond.isChecked = true
        identification.btnContinue.performClick()

        current<CameraFragment2>(activity).requireView().findViewById<View>(R.id.menuButton).performClick()
        waitFor { activity.supportFragmentManager.fragments.lastOrNull() is DocumentScanFragment }
        // No licence ships with the app: the reader is not started and no scan runs.
        assertFalse(o1_2.a0().a())
        assertFalse(current<DocumentScanFragment>(activity).scanInProgress)
    }

    @Test
    fun registeredUserReachesTheFaceScanWhichTheLivenessLicenceStops() {
        val activity = Robolectric.buildActivity(JalnevelActivity::class.java, JalnevelHelper.createIdentificationIntent(app)).setup().get()
        val identification = current<IdentificationFragment>(activity)
        identification.tabsTers.setCurrentTabByTag("YES")
        identification.identificationNumberInput.setText("8001010008")
        identification.btnContinue.performClick()

        // The server knows the number (200): the PIN is set, then the face scan asks for its session.
        val pin = current<PinFragment>(activity)
        pin.firstPin = "135790"
        pin.checkPin("135790", "135790")
        current<FaceScanFragment>(activity).requireView().findViewById<View>(R.id.start_button).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }

        assertEquals(app.getString(R.string.face_tec_unknown_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(JalvoLiaSDK.getStatus(activity) == JalvoLiaSDKStatus.INITIALIZED)
    }

    @Test
    fun aNewIdentificationRunStartsWithoutThePreviousUsersNamesAndDocument() {
        // The last run's user is still in the profile.
        UserProfile.getInstance().apply {
            firstName = "Ivan"
            lastName = "Petrov"
            documentNumber = "AB1234567"
            frontImageBytes = ByteArray(8)
        }
        Robolectric.buildActivity(JalnevelActivity::class.java, JalnevelHelper.createIdentificationIntent(app)).setup()

        UserProfile.getInstance().apply {
            assertEquals(listOf(null, null, null), listOf(firstName, lastName, documentNumber))
            assertNull(frontImageBytes)
        }
    }

    @Test
    fun interruptedCameraRequestOfTheOneTimeIdentificationAsksForTheCamera() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(JalnevelActivity::class.java, JalnevelHelper.createIdentificationIntent(app)).setup().get()
        activity.pushFragment(OneTimeStartFragment.newInstance(1, "token", "external", "reference", "", "", "", 1))
        current<OneTimeStartFragment>(activity).requireView().findViewById<View>(R.id.start_button).performClick()

        // An interrupted request answers with no permissions and no results.
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, arrayOf<String>(), intArrayOf())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertEquals(app.getString(R.string.camera_permission_required), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun backOnTheOnlyScreenFinishesTheActivity() {
        val activity = Robolectric.buildActivity(JalnevelActivity::class.java, JalnevelHelper.createIdentificationIntent(app)).setup().get()
        activity.replaceFragment(Fragment())
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoredConfigurationStartsTheOtpGeneratorOnTheSessionToken() {
        AppPreferences.instance = null
        val prefs = AppPreferences.getInstance(app)
        val otpKey = CryptoUtils.randomSha256Hex()
        // As enrollment stores them: the reference number and the OTP key (the session token), each encrypted with the context.
        prefs.setRegistration(7, "A B", "ag", CryptoUtils.aesEncrypt(app, "0a1b2c3d", "context"), CryptoUtils.aesEncrypt(app, otpKey, "context"))

        JalnevelBaseFragment().saveConfiguration(app, "context")
        assertEquals(otpKey, OtpGenerator.getInstance().secret)
    }

    private inline fun <reified T : Fragment> current(activity: JalnevelActivity): T {
        waitFor { activity.supportFragmentManager.fragments.lastOrNull() is T }
        return activity.supportFragmentManager.fragments.last() as T
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }
}
