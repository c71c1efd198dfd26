/*
 * Shows one flag image and one country name, both picked by a hint index, with texts that differ
 * between the login and activation flows. create packs the index and the flow flag into arguments,
 * and init reads them back to fill the views and to set the back button. onBackPressed later uses
 * the stored flow flag to clear the session when in login. Next clicks go to the parent listener,
 * and the info menu item opens MyInfoActivity.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.pincode

import android.os.Bundle
import android.view.MenuItem

import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import app.ui.binding2.BasePhoneNumberBinding

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.muci.ui.base.BaseFragment

/**
 * Shows the flag hint for activation or login. Use PinHintFragment.create to set up an instance.
 */
class PinHintFragment : BaseFragment<BasePhoneNumberBinding>(), NextActionListener {

    companion object {
        fun create(hintIndex: Int, isLogin: Boolean): PinHintFragment {
            return PinHintFragment().apply { arguments = createArguments(hintIndex, isLogin) }
        }

        /**
         * The keys written here must match the ones init reads; a missing key falls back to index
         * 0 and the activation flow.
         */
        fun createArguments(hintIndex: Int, isLogin: Boolean): Bundle {
            return Bundle().apply {
                putInt("hintIndex", hintIndex)
                putBoolean("isLogin", isLogin)
            }
        }
    }

    /**
     * Set in init and read by onBackPressed, so it stays false until init has run.
     */
    private var isLogin = false

    override var hasBackButton: Boolean = false

    override val hasInfoButton: Boolean = true

    override fun getLayoutResId() = R.layout.fragment_pin_hint

    override fun init(savedInstanceState: Bundle?) {
        binding.setViewModel(this)

        isLogin = arguments?.getBoolean("isLogin") ?: false
        val hintIndex = arguments?.getInt("hintIndex") ?: 0

        hasBackButton = isLogin

        // Both arrays are indexed by the same hint index, so entry 2 of flags pairs with entry 2
        // of countries; the ids are read before recycle releases the arrays.
        val icons = resources.obtainTypedArray(R.array.flags)
        val titles = resources.obtainTypedArray(R.array.countries)
        binding.iconView.setImageResource(icons.getResourceId(hintIndex, -1))
        binding.titleView.setText(titles.getResourceId(hintIndex, 0))
        icons.recycle()
        titles.recycle()

        binding.footerView.text = getString(if (isLogin)
            R.string.login__title_flag_screen
        else
            R.string.activation__title_flag_screen
        )
        binding.detailView.text = getString(if (isLogin)
            R.string.login__title_flag
        else
            R.string.activation__title_flag
        )
        binding.subtitleView.text = if (isLogin)
            ""
        else
            getString(R.string.activation__subtitle_flag)

        binding.actionButton.text = getString(
            R.string.login__btn_flag_got_it
        )

    }

    override fun infoUrl(): String {
        return getString(R.string.infopage__url_activation_mtoken_flag)
    }

    override fun onBackPressed(): Boolean {
        if (isLogin) {
            // In login, backing out drops the current session before the base class handles the
            // press.
            BulBankApplication.fromContext(requireContext()).setSession(null)
        }
        return super.onBackPressed()
    }

    public override fun onNextButtonClick() {
        // If no parent implements PinHintNextListener, the click does nothing.
        findParentOfType(clazz = PinHintNextListener::class.java)?.onNext()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_info) {
            trackInfoButtonInteraction()
            // Returns true only when the page is opened; a detached fragment or an empty URL
            // leaves the item unhandled.
            context?.let { it ->
                if (infoUrl().isNotEmpty()) {
                    val intent = MyInfoActivity.createIntent(it, infoUrl())

                    startActivity(intent)
                    true
                } else {
                    false
                }
            } ?: false
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Implemented by the host to continue after the hint.
     */
    interface PinHintNextListener {
        fun onNext()
    }

}
