/*
 * Opens a full-screen web page. createIntent packs the URL, page name, optional click action,
 * JavaScript flag and deep link handlers into intent extras. init reads them back under the same
 * keys and passes them to InfoFragment.newInstance, whose fragment is added into the root
 * container. The key strings must stay identical in both places, or the fragment receives nulls
 * and defaults. The activity reports no page name of its own and sends the hardware back key to
 * onBackPressed.
 */
package hr.telleza.android.muci.ui.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.ui.binding.FrameBindingBase
import app.extensions.addFragment
import app.extensions.toArrayList
import hr.telleza.android.muci.ui.base.NonAuthBaseActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DeepLinkHandler
import hr.telleza.android.jimba.mUCI.bg.R

internal class InfoActivity : NonAuthBaseActivity<FrameBindingBase>() {

    override val pageName: String?
        get() = null

    override val typologyPage: String = analyticsProvider.getLanguage()

    override fun getLayoutResId() = R.layout.activity_info

    override fun init(savedInstanceState: Bundle?) {
        // Missing extras arrive as null, or as false for the JavaScript flag; with a null URL the
        // fragment loads nothing.
        addFragment(mBinding.mRoot.id,
            InfoFragment.newInstance(
                infoUrl = intent.getStringExtra("KEY_INFO_URL"),
                pageName = intent.getStringExtra("PAGE_NAME"),
                action = intent.getParcelableExtra("CLICK_ACTION"),
                allowJavascript = intent.getBooleanExtra("ALLOW_JAVASCRIPT", false),
                deepLinkHandlers = intent.getParcelableArrayListExtra("DEEP_LINK_HANDLERS"),
            ))
    }

    override fun setupInsets() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and passed to onBackPressed; every other key keeps the default
        // handling.
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    companion object Launcher {

        fun createIntent(
            context: Context,
            infoUrl: String,
            pageName: String? = null,
            action: ActionAbstract? = null,
            allowJavascript: Boolean = false,
            deepLinkHandlers: List<DeepLinkHandler>? = null,
        ): Intent {
            val intent = Intent(context, InfoActivity::class.java)

            val params = Bundle()
            params.putString("KEY_INFO_URL", infoUrl)
            params.putString("PAGE_NAME", pageName)
            params.putParcelable("CLICK_ACTION", action)
            params.putBoolean("ALLOW_JAVASCRIPT", allowJavascript)
            // A null list is stored as a null extra, not as an empty list.
            params.putParcelableArrayList(
                "DEEP_LINK_HANDLERS",
                deepLinkHandlers?.toArrayList()
            )
            intent.putExtras(params)
            return intent
        }
    }
}
