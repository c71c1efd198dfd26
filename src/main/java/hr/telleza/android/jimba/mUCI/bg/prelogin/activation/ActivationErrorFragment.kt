/*
 * Shows an activation error card whose texts come from fragment arguments and reports user actions
 * to the nearest parent that implements ActivationErrorCallbacks. The factory methods attach
 * arguments to the fragment the screen registry returns from getSettingsFragment. In init, each
 * optional text is copied into its view only when its key is present; otherwise the layout's own
 * text stays. Completion calls onErrorDismissed, and the next button sends the button's current
 * label through submitButtonText.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.binding2.TextCardBinding
import app.extensions.findParentOfType
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment
import app.tasks.CompletionListener

open class ActivationErrorFragment : BaseFragment<TextCardBinding>(), CompletionListener {

    companion object {

        /**
         * Only "message" is set, so the title, button, status and support views keep their layout
         * defaults.
         */
        fun newInstance(context: Context, message: String): BaseFragment<*> {

            return BulBankApplication[context].screenRegistry.getSettingsFragment().apply {
                this.arguments = Bundle().apply {
                    putString("message", message)
                }
            }
        }

        /**
         * desc is stored under "title" and title under "button_title". In init, desc therefore
         * lands in productNameText and title in statusText.
         */
        fun newInstanceWithDetails(
            context: Context,
            title: String,
            desc: String,
            message: String,
            buttonText: String,
            hasSupport: Boolean
        ): BaseFragment<*> {
            return BulBankApplication[context].screenRegistry.getSettingsFragment().apply {
                this.arguments = Bundle().apply {
                    putString("message", message)
                    putString("title", desc)
                    putString("button_text", buttonText)
                    putString("button_title", title)
                    putBoolean("has_support", hasSupport)
                }
            }
        }
    }

    /**
     * Never reassigned, so hasBackButton is false.
     */
    private var backButtonEnabled = false

    interface ActivationErrorCallbacks {
        fun onErrorDismissed()
        fun submitButtonText(text: String)
    }

    override fun getLayoutResId() = R.layout.fragment_activation_error

    override val hasBackButton get() = backButtonEnabled

    override fun onDone() {
        findParentOfType(ActivationErrorCallbacks::class.java)?.onErrorDismissed()
    }


    override fun init(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
        // A missing message shows as an empty string.
        binding.cardTypeText.text = arguments?.getString("message") ?: ""
        if (arguments != null && arguments?.getString("title") != null) {
            binding.productNameText.text = arguments?.getString("title") ?: ""
        }
        if (arguments != null && arguments?.getString("button_text") != null) {
            binding.cancelButton.text = arguments?.getString("button_text") ?: ""
        }
        if (arguments != null && arguments?.getString("button_title") != null) {
            binding.statusText.text = arguments?.getString("button_title") ?: ""
        }
        // containsKey is checked first, so a missing flag leaves the visibility from the layout,
        // while an explicit false hides the view.
        if (arguments != null && arguments?.containsKey("has_support") == true) {
            binding.descriptionText.visibility =
                if (arguments?.getBoolean("has_support") == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Sends the label currently on cancelButton, which is the "button_text" argument when one was
     * given.
     */
    override fun onNextButtonClick() {
        findParentOfType(ActivationErrorCallbacks::class.java)?.submitButtonText(binding.cancelButton.text.toString())
    }
}
