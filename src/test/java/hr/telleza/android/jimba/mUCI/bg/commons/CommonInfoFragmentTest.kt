package hr.telleza.android.jimba.mUCI.bg.commons

import hr.telleza.android.jimba.mUCI.bg.prelogin.shown
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The info page the app opens for a URL, and the links tapped on it. */
@RunWith(RobolectricTestRunner::class)
class CommonInfoFragmentTest {
    @Test
    fun aPhoneLinkTappedOnTheLoadedPageLeavesNoLoadingDialog() {
        val url = "https://www.bank.example/info"
        val info = Robolectric.buildActivity(MyInfoActivity::class.java, MyInfoActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get()
        val webView = info.shown<CommonInfoFragment>().binding.webView
        val client = shadowOf(webView).webViewClient
        client.onPageFinished(webView, url)

        // The WebView hands a tapped link to its client; a phone number goes to the dialler.
        client.shouldOverrideUrlLoading(webView, "tel:+35970017100")

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
