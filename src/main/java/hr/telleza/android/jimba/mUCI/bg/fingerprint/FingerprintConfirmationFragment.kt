/*
 * Shows a confirmation screen whose texts and illustration are picked from the integer
 * "fingerprintType" in the fragment arguments, and moves on by passing the nearest parent of type
 * NavigationTarget to a_2.a. init registers the fragment as the binding's listener, so a tap on
 * the next button arrives at onNextButtonClick. Back presses are always consumed, and they take
 * the same forward path when a type was supplied.
 */
package hr.telleza.android.jimba.mUCI.bg.fingerprint

import android.os.Bundle
import android.support.v4.media.a_2
import app.extensions.findParentOfType
import app.listeners.AcListener
import app.ui.binding2.EnterAcBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

open class FingerprintConfirmationFragment : BaseFragment<EnterAcBinding>(), AcListener {

    companion object {}

    /**
     * Null when the fragment has no arguments; getInt returns 0 for a missing key, and 0 matches
     * neither branch in init.
     */
    val fingerprintType by lazy { arguments?.getInt("fingerprintType") }

    private val fromActivation by lazy { arguments?.getBoolean("isFromActivation") == true }
    private val fromReactivation by lazy { arguments?.getBoolean("isFromReactivation") == true }
    private val fromMToken by lazy { arguments?.getBoolean("isFromMToken") == true }

    override fun getLayoutResId() = R.layout.fragment_fingerprint_confirmation

    override fun init(savedInstanceState: Bundle?) {
        binding.listener = this
        // Value 1 selects the login texts and image, 2 the payment ones; any other value,
        // including 0 or null, leaves the layout's own texts and background untouched.
        when (fingerprintType) {
            1 -> {
                binding.subtitleText.text =
                        getString(R.string.activation__title_fingerprint_confirmation_login)
                binding.titleText.text =
                        getString(R.string.activation__description_fingerprint_confirmation_login)
                binding.imageView.setBackgroundResource(R.drawable.img_illustration_login_fingerprint)
            }
            2 -> {
                binding.subtitleText.text =
                        getString(R.string.activation__title_fingerprint_confirmation_payment)
                binding.titleText.text =
                        getString(R.string.activation__description_fingerprint_confirmation_payment)
                binding.imageView.setBackgroundResource(R.drawable.img_illustration_activateaccount)
            }
        }

    }

    /**
     * Returns true in every case so the host treats the back press as handled; with a null type
     * nothing else happens.
     */
    override fun onBackPressed(): Boolean {
        if (fingerprintType != null) {
            a_2.a(findParentOfType(clazz = NavigationTarget::class.java))
        }
        // prevent any back navigation
        return true
    }

    override fun onNextButtonClick() {
        a_2.a(findParentOfType(clazz = NavigationTarget::class.java))
    }

    /**
     * Marker type that findParentOfType is asked for; the parent found is what a_2.a receives from
     * this fragment.
     */
    interface NavigationTarget
}
