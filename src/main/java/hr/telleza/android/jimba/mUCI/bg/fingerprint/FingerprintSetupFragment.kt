/*
 * Shows a switch screen for fingerprint use, seeded from the "isFPEnabled" argument, with an info
 * menu item that opens MyInfoActivity on the URL in R.string.infopage_fingerprint. init sets the
 * fragment as its own view model, so the binding calls onSwitchChanged and onNextButtonClick. Both
 * move on by passing the nearest NavigationTarget parent to a_2.a.
 */
package hr.telleza.android.jimba.mUCI.bg.fingerprint

import android.os.Bundle
import android.support.v4.media.a_2
import android.view.MenuItem
import app.crypto.SwitchViewModel
import app.extensions.findParentOfType
import app.ui.binding2.BaseSwitchBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.muci.ui.base.BaseFragment

class FingerprintSetupFragment : BaseFragment<BaseSwitchBinding>(), SwitchViewModel {

    companion object {}

    override val hasInfoButton = true

    /**
     * Stays false unless the arguments carry isFPEnabled as true; it is read once in init to set
     * the switch.
     */
    private var fingerprintEnabled = false

    override var typologyPage: String? = null

    override var pageName: String? = null

    override var infoPageName: String? = null

    override fun getLayoutResId() = R.layout.fragment_fingerprint

    override fun infoUrl() = getString(R.string.infopage_fingerprint)

    override fun init(savedInstanceState: Bundle?) {
        binding.setViewModel(this)
        arguments?.let {
            fingerprintEnabled = it.getBoolean("isFPEnabled", false)
        }
        binding.switchView.isChecked = fingerprintEnabled
    }

    /**
     * Only switching on forwards; switching off does nothing here, and fingerprintEnabled is not
     * updated either way.
     */
    override fun onSwitchChanged(checked: Boolean) {
        if (checked) {
            a_2.a(findParentOfType(clazz = NavigationTarget::class.java))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only when the info page was started; with no context or an empty URL it
        // returns false, though the interaction has already been tracked.
        return when {
            item.itemId == R.id.action_info -> {
                trackInfoButtonInteraction()
                context?.let {
                    if (infoUrl().isNotEmpty()) {
                        val intent = MyInfoActivity.createIntent(it, infoUrl())
                        startActivity(intent)
                        true
                    } else {
                        false
                    }
                } ?: false
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onNextButtonClick() {
        a_2.a(findParentOfType(clazz = NavigationTarget::class.java))
    }

    /**
     * Left empty, so reaching this screen records nothing.
     */
    override fun trackStateScreenReached() {}

    interface NavigationTarget
}
