/*
 * Runs a deferred job behind a dialog fragment and hands back its outcome once the host activity
 * can take it. Subclasses build an instance and call configure to supply the job, the result
 * callback and cancelability, and then the instance is shown; onAttach launches a main-thread
 * coroutine that runs the job and repeats it while isPending holds. An ApiException2 goes to the
 * error callback, or else to an ErrorListener on the application or activity, and the dialog is
 * then closed. A finished result is stored and passed to handleResult at most once, either on
 * completion or on a later onResume, and onDestroy cancels the running Deferred.
 */
package hr.telleza.android.kommons.stub

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bridge.ErrorHandler
import app.bridge.ExtendedHeaders
import app.bridge.Router
import app.res.ResourceIds
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Used for executing asynchronous calls.
 *
 * Define two types:
 * [RETURN_TYPE] is a type of object expect to receive in result callback
 * [DEFERRED_TYPE] is a type of object received in [Deferred]
 */
abstract class BaseJobExecutor<RETURN_TYPE, DEFERRED_TYPE> protected constructor(): DialogFragment() {

    interface DialogFactory {
        fun createDialog(context: Context, cancelable: Boolean): Dialog
    }
    interface ErrorListener {
        fun onError(error: ExtendedHeaders.ApiException2)
    }

    protected var deferredCallback: (() -> Deferred<DEFERRED_TYPE?>)? = null
    protected var deferredJob: Deferred<DEFERRED_TYPE?>? = null
    protected var lifecycleOwner: LifecycleOwner? = null
    protected var resultCallback: ((RETURN_TYPE) -> Unit)? = null
    protected var errorCallback: ((ExtendedHeaders.ApiException2) -> Unit)? = null
    protected var dismissCallback: (() -> Unit)? = null
    protected var cancelCallback: (() -> Unit)? = null
    private var cancelable: Boolean = true
    private var resultReady: Boolean = false
    private var resultDelivered: Boolean = false

    /**
     * Delivery needs a finished job, no earlier delivery, and a host activity that is at least
     * STARTED; if the activity is stopped when the job ends, onResume calls this again.
     */
    private fun deliverResult() {
        if (resultReady && !resultDelivered &&
                lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            resultDelivered = true
            handleResult(result)
        }
    }

    /**
     * Received asynchronous result.
     */
    protected var result: DEFERRED_TYPE? = null

    protected var jobHandler: ErrorHandler? = null

    protected abstract fun handleResult(result: DEFERRED_TYPE?)

    protected abstract fun isPending(result: DEFERRED_TYPE?): Boolean

    /**
     * Attaches job to Executor.
     * Method is used by sub-classes in their factory methods.
     * [Deferred] returned by the job will be awaited asynchronously.
     * After [Deferred] process is finished it's result will be passed to
     * [handleResult] if lifecycle state of host activity is at least
     * started at that moment.
     */
    fun configure(deferred: () -> Deferred<DEFERRED_TYPE?>,
                  resultCallback: (RETURN_TYPE) -> Unit,
                  cancelable: Boolean) {
        this.deferredCallback = deferred
        this.resultCallback = resultCallback
        this.cancelable = cancelable
    }

    /**
     * Sets error callback which should handle [ExtendedHeaders.ApiException2] instances on
     * failure of asynchronous job.
     */
    fun withErrorCallback(errorCallback: (ExtendedHeaders.ApiException2) -> Unit): BaseJobExecutor<RETURN_TYPE, DEFERRED_TYPE> {
        this.errorCallback = errorCallback
        return this
    }

    fun withCancelCallback(cancelCallback: () -> Unit): BaseJobExecutor<RETURN_TYPE, DEFERRED_TYPE> {
        this.cancelCallback = cancelCallback
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.lifecycleOwner = activity

        // The handler is looked up first on the application and then on the activity, whichever
        // implements Router; with neither, jobHandler stays null and the shown subclasses never
        // treat a result as pending.
        jobHandler = (activity?.applicationContext as? Router ?: activity as? Router)
                ?.findRoute("setup")

        lifecycleScope.launch(Dispatchers.Main) {

            deferredCallback?.also { callback ->

                try {
                    do {
                        // A dialog that is no longer showing ends the loop before the job runs
                        // again; the result then keeps its last value, which is null if no run
                        // happened, and is still marked ready below.
                        if (dialog?.isShowing != true) {
                            break
                        }
                        deferredJob = callback()
                        result = deferredJob?.await()
                    } while(isPending(result))
                } catch (e: ExtendedHeaders.ApiException2) {
                    // Only ApiException2 is caught; this path dismisses the dialog and skips
                    // result delivery entirely.
                    val onError = errorCallback
                    if (onError != null) {
                        onError(e)
                    } else {
                        (activity?.applicationContext as? ErrorListener ?: activity as? ErrorListener)
                                ?.onError(e)
                    }
                    dismissAllowingStateLoss()
                    return@also
                }

                resultReady = true
                deliverResult()
            } ?: run {
                // With no job configured there is nothing to wait for, so the dialog closes at
                // once.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelCallback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A DialogFactory on the application takes precedence over one on the context; without
        // either, the default dialog below is built.
        val dialogFactory = (context?.applicationContext as? DialogFactory ?: context as? DialogFactory)

        // Setting this first makes isCancelable, used below, report the configured value.
        setCancelable(cancelable)

        val dialog = dialogFactory?.createDialog(requireContext(), cancelable)
                ?: Dialog(requireContext()).also { d ->

                    val contentView = LayoutInflater
                            .from(d.context)
                            .inflate(ResourceIds.defaultLayout, null)

                    d.setCanceledOnTouchOutside(false)
                    d.setCancelable(isCancelable)

                    // requestFeature must run before setContentView, because the window rejects
                    // feature requests once content has been added.
                    d.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                    d.setContentView(contentView)
                    d.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        deferredJob?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onResume() {
        super.onResume()

        deliverResult()
    }

    fun show(manager: FragmentManager) {
        // A fragment transaction cannot be committed after state is saved, so showing is postponed
        // until some fragment in this manager resumes; the callback then shows this executor if it
        // is not yet added, and unregisters itself.
        if (!manager.isStateSaved) {
            super.show(manager, TAG)
        } else {
            manager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    super.onFragmentResumed(fm, f)
                    if (!this@BaseJobExecutor.isAdded) {
                        this@BaseJobExecutor.show(fm, TAG)
                        fm.unregisterFragmentLifecycleCallbacks(this)
                    }
                }
            }, false)
        }
    }

    companion object {

        val TAG = "DEFERRED_EXECUTOR"
    }
}
