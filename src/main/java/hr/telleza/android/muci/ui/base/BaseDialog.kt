/*
 * Runs a dialog fragment whose AlertDialog shows a data-binding layout, inflated on first use.
 * Subclasses configure the builder before the dialog is created and initialise their views after.
 */
package hr.telleza.android.muci.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import app.flags.StyleIds

abstract class BaseDialog<LAYOUT_BINDING : ViewDataBinding> : AppCompatDialogFragment() {

    /**
     * Inflated on the first read of layoutBinding, using the fragment's context at that moment.
     * Every later read returns the same binding.
     */
    internal val bindingLazy: Lazy<ViewDataBinding> =
        lazy {
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                getLayoutResId(),
                null,
                false
            )
        }

    abstract fun getLayoutResId(): Int

    val layoutBinding: ViewDataBinding
        get() = bindingLazy.value

    abstract fun initDialog(savedInstanceState: Bundle?)

    abstract fun configureDialog(alertBuilder: AlertDialog.Builder)

    /**
     * The view is set before subclasses see the builder, and configureDialog runs before create().
     * initDialog runs after create(), once the bound views exist. The fragment itself is the
     * dismiss listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder =
            AlertDialog.Builder(requireContext(), StyleIds.dialogTheme)
                .apply {
                    this.setView(layoutBinding.root)
                }
        configureDialog(alertDialogBuilder)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.setOnDismissListener(this)
        initDialog(savedInstanceState)

        return alertDialog
    }

    fun show(fragmentManager: FragmentManager) {
        // The concrete subclass's simple name becomes the fragment tag.
        show(fragmentManager, this::class.java.simpleName)
    }
}
