/*
 * Shows a full-screen dialog fragment that inflates a data-binding layout chosen by the subclass,
 * pads its root for window insets, reports a screen view on each resume and routes actions.
 * onCreate applies the style first. onCreateView then inflates into binding and calls setupInsets
 * and initView in that order, so both can use binding. Web-view actions open InfoActivity, and all
 * other actions are passed to the host activity if it is an ActionHandler.
 */
package hr.telleza.android.muci.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import app.action.ActionHandler
import app.flags.StyleIds
import app.map.MapScreen
import app.ui.applyInsetsPadding
import app.utils.AppSettings.uciApplication
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.muci.ui.info.InfoActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionShowWebviewScreen
import org.koin.android.ext.android.inject

abstract class BaseFullScreenDialog<LAYOUT_BINDING : ViewDataBinding> : AppCompatDialogFragment(), ActionHandler {
    open val pageName: String? = null
    open val typologyPage: String? = null

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LAYOUT_BINDING

    private val analyticsProvider: MapScreen by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, or the style has no effect.
        setStyle(STYLE_NO_TITLE, getStyleResId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setup and inflate binding
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)

        // apply window insets
        setupInsets()

        // initialize UI
        initView(savedInstanceState, inflater)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Skipped while pageName is null, so only subclasses that override it report a screen; it
        // fires again on every resume.
        pageName?.run { analyticsProvider.screenReached(this, typologyPage, null) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application: UciBaseApplication? = context?.let { uciApplication(it) }
        // block screenshots and screen recording when the application requires it
        if (application != null && application.isSecureFlagEnabled()) {
            // If the dialog or its window is null, no flag is set.
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    open fun setupInsets() {
        binding.root.applyInsetsPadding()
    }

    open fun getStyleResId(): Int = StyleIds.FULL_SCREEN_DIALOG

    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater)

    override fun handleAction(action: ActionAbstract) {
        // The type is matched by name and then cast, so the name and class must agree; if context
        // is null, nothing is started.
        if (action.typeName == "ActionShowWebviewScreen") {
            (action as ActionShowWebviewScreen).let { screen ->
                context?.let {
                    startActivity(InfoActivity.createIntent(
                        it,
                        screen.url,
                        deepLinkHandlers = screen.deepLinkHandlers
                    ))
                }
            }
        } else {
            (activity as? ActionHandler)?.handleAction(action)
        }
    }

    /**
     * The tag is the subclass's simple name, so each subclass gets its own tag.
     */
    fun show(fragmentManager: FragmentManager) = show(fragmentManager, javaClass.simpleName)
}
