package hr.telleza.android.jimba.mUCI.bg.prelogin.login

import android.os.Bundle
import app.presentation.InfoViewModel
import app.ui.binding2.AbstractInfoBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

class LoginErrorFragment : BaseFragment<AbstractInfoBinding>(),
    InfoViewModel {

    companion object {
        fun newInstance(popBackStackOnClose: Boolean): BaseFragment<*> {
            return LoginErrorFragment().apply {
                arguments = Bundle().apply { putBoolean("popBackStackOnClose", popBackStackOnClose) }
            }
        }
    }

    // Kept in the arguments, so it comes back when the system recreates the fragment.
    private val popBackStackOnClose: Boolean by lazy { arguments?.getBoolean("popBackStackOnClose") ?: false }

    override fun getLayoutResId(): Int = R.layout.fragment_login_error

    override fun init(savedInstanceState: Bundle?) {
        binding.setViewModel(this)
    }

    override val hasBackButton: Boolean get() = false

    /**
     * If popBackStackOnClose is set, popBackStack() is called on the activity's fragment manager. Otherwise
     * the activity finishes. When detached, activity is null and nothing happens.
     */
    override fun onClose() {
        if (popBackStackOnClose) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            activity?.finish()
        }
    }
}
