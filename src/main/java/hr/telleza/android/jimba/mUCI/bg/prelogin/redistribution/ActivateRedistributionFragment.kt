/*
 * Shows a layout for card activation with an info URL but no info button, and binds this fragment
 * as the layout's listener; it reports no first input field.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution

import android.os.Bundle
import android.widget.EditText

import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import app.ui.binding2.AbstractMainMenuBinding

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment

class ActivateRedistributionFragment : MUCIBaseInputFragment<AbstractMainMenuBinding>(), NextActionListener {

    companion object {}

    override val hasInfoButton: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_activate_redistribution
    }

    override fun init(savedInstanceState: Bundle?) {
        // The binding receives this fragment as its listener, typed by NextActionListener.
        binding.setListener(this)
    }

    override fun infoUrl(): String {
        return getString(R.string.infopage_card_activation)
    }

    override fun onNextButtonClick() {
        findParentOfType(clazz = ActivateRedistributionNextListener::class.java)
    }

    override fun firstInputField(): EditText? {
        // There is no field here for the base class to treat as the first input.
        return null

    }

    interface ActivateRedistributionNextListener

}
