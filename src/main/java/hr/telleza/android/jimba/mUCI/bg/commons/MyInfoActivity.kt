/*
 * Hosts a single info screen: init adds a CommonInfoFragment built from the KEY_INFO_URL extra
 * into R.id.container, under the tag and back-stack name "InfoFragment". createIntent is the
 * matching way to start the activity with that extra set. A key-down of the hardware back key goes
 * to onBackPressed rather than to the default key handling.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.ui.binding.FrameBindingBase
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.NonAuthBaseActivity

class MyInfoActivity : NonAuthBaseActivity<FrameBindingBase>() {

    override val typologyPage: String = analyticsProvider.infoPageType

    override fun init(savedInstanceState: Bundle?) {
        // The extra may be absent, in which case null reaches CommonInfoFragment.create.
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.container,
                CommonInfoFragment.create(intent.getStringExtra("KEY_INFO_URL")),
                "InfoFragment"
            )
            .addToBackStack("InfoFragment")
            .commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of back is consumed here, and returning true keeps super from also
        // handling it; every other key falls through.
        if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutResId(): Int = R.layout.activity_info

    override var pageName: String? = null

    companion object {

        /**
         * Writes the url under the same key that init reads back, so the two keys must change
         * together.
         */
        fun createIntent(context: Context, infoUrl: String): Intent {
            val intent = Intent(context, MyInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putString("KEY_INFO_URL", infoUrl)
            intent.putExtras(bundle)
            return intent
        }
    }
}
