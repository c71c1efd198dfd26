/*
 * Shows the new phone number screen with an info button, binding itself as listener so the next
 * button ends in goBack on the nearest Navigator parent. The info menu item opens MyInfoActivity
 * at the page from infoUrl, and every other item goes to the base handler.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import android.os.Bundle
import android.view.MenuItem
import app.ui.binding2.AbstractErrorBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.muci.ui.base.BaseFragment

class NewPhoneNumberFragment : BaseFragment<AbstractErrorBinding>(), NextActionListener {

    override fun getLayoutResId(): Int = R.layout.fragment_new_phone_number

    override val hasInfoButton: Boolean
        get() = true

    override fun infoUrl(): String {
        return getString(R.string.infopage_new_phone_number)
    }


    override fun init(bundle: Bundle?) {
        binding.setListener(this)
    }

    override fun onNextButtonClick() {
        // If no ancestor implements Navigator, the click does nothing.
        val navigator = findParentOfType(clazz = Navigator::class.java) ?: return
        navigator.goBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_info -> {
                trackInfoButtonInteraction()
                // The item is consumed (true) only when a context exists and the URL is non-empty;
                // otherwise false is returned so the item counts as unhandled.
                context?.let {
                    if (infoUrl().isNotEmpty()) {
                        startActivity(MyInfoActivity.createIntent(it, infoUrl()))
                        return true
                    }
                }
                false
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    interface Navigator {
        fun goBack()
    }
}
