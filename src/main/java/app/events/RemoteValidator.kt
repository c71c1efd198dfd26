/*
 * Validates a field by asking for element validity through Router requests built by
 * RequestFactory. Each check cancels the pending job, waits briefly and sends the request, then
 * stores the answer with setValue and reports it to an optional callback. Until the answer comes,
 * callers get a pending result holding defaultValid. Requests run either silently in the screen's
 * lifecycle scope or visibly through JobExecutor, which shows errors in a dialog.
 */
package app.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.bridge.Router
import app.http.Result2
import app.json.RequestFactory
import app.utils.showMessageDialog
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.kommons.stub.JobExecutor
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ElementValidityData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraint
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * RemoteValidator requests the element validity for the field and applies the returned result.
 *
 * @param delayMillis Wait before the request when the constraint is not active; 200 ms otherwise
 * @param defaultValid Validity reported while the request is still pending
 * @param preferRemote Selects the remote element validity request instead of the local one
 */
class RemoteValidator(
    private val constraint: ValueConstraint,
    private val clientProvider: Router,
    private val key: String,
    private val screen: ScreenView,
    private val tag: String,
    private val delayMillis: Int?,
    private val defaultValid: Boolean,
    private val preferRemote: Boolean
) : BaseFieldViewModel(screen, constraint.active, constraint.logic), LifecycleObserver {

    /**
     * Holds only the silent request coroutine, and visible requests started through JobExecutor
     * are not kept here.
     */
    private var job: Job? = null

    init {
        // Registering as an observer lets onDestroy cancel a pending request when the screen is
        // destroyed.
        screen.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        job?.cancel()
    }

    private fun scheduleValidation(silent: Boolean, callback: ((Boolean) -> Unit)? = null): ValidationResult {
        // Cancelling first means only the latest scheduled silent check can deliver a result.
        job?.cancel()
        // An active constraint always waits 200 ms, and otherwise delayMillis applies, falling
        // back to 200 ms when it is null.
        launchValidation(if (constraint.active) {
            200L
        } else (delayMillis ?: 200).toLong(), silent, callback)
        // This result is returned at once and only marks the check as pending with defaultValid.
        // The real result comes later through handleResponse.
        return ValidationResult(defaultValid, null, shouldWaitForResult = true)
    }

    private fun launchValidation(waitMillis: Long, silent: Boolean, callback: ((Boolean) -> Unit)?) {
        if (silent) {
            // Work starts on the IO dispatcher and switches to Main before handleResponse touches
            // the screen.
            job = screen.lifecycleScope.launch(Dispatchers.IO) {
                delay(waitMillis)
                val data = createRequest().invoke().await().data as ElementValidityData?
                withContext(Dispatchers.Main) {
                    handleResponse(data, callback)
                }
            }
        } else {
            // Without a fragment manager no request is sent and the callback is never called.
            screen.fragmentManager?.let {
                JobExecutor.create<ElementValidityData?>(createRequest()) {
                    handleResponse(it, callback)
                }.withErrorCallback {
                    showMessageDialog(screen.context, it.message)
                }.show(it)
            }
        }
    }

    private fun createRequest(): () -> Deferred<Result2> =
        if (preferRemote) RequestFactory.elementValidityRemote(clientProvider, tag, key, screen.data as List<String>?) else
            RequestFactory.elementValidityLocal(clientProvider, tag, key, screen.data as List<String>?)

    /**
     * A null response leaves the stored result unchanged and reports success to the callback;
     * otherwise any returned action is handled first, and a missing message falls back to
     * constraint.message.
     */
    private fun handleResponse(result: ElementValidityData?, callback: ((Boolean) -> Unit)?) {
        result?.let {
            it.getAction()?.let(screen::handleAction)
            setValue(ValidationResult(it.valid, it.getMessage() ?: constraint.message, true))
            callback?.invoke(getValue()?.valid == true)
            return
        }
        callback?.invoke(true)
    }

    override fun createResultForValue(value: String?): ValidationResult = scheduleValidation(true)

    override fun validate(value: String?, validationEvent: ValidationEvent): ValidationResult =
        when(validationEvent) {
            is ValidationEvent.CallbackValidationEvent -> {
                // With notifyChange a visible request starts, and without it the last stored
                // result is returned, counted as invalid if none exists yet.
                if (validationEvent.notifyChange) {
                    scheduleValidation(false, validationEvent.callback)
                } else {
                    ValidationResult(getValue()?.valid == true, getValue()?.message)
                }
            }
            is ValidationEvent.ResultCodeValidationEvent -> {
                // For result code 0 on an inactive constraint with no running silent job, the
                // stored or default result is reused and no new request is made.
                if (validationEvent.resultCode == 0 && !constraint.active && job?.isActive != true) {
                    getValue() ?: getDefaultResult()
                } else super.validate(value, validationEvent)
            }
            else -> super.validate(value, validationEvent)
        }

    override fun isValidationEnabled(validationEvent: ValidationEvent): Boolean =
        super.isValidationEnabled(validationEvent) && when(validationEvent) {
            is ValidationEvent.ResultCodeValidationEvent -> when(validationEvent.resultCode) {
                // On top of the base check, codes 1 and 4 are always enabled, 0 only for active
                // constraints and 3 only for inactive ones, and any other code is not enabled.
                0 -> constraint.active
                1 -> true
                3 -> !constraint.active
                4 -> true
                else -> false
            }
            is ValidationEvent.CallbackValidationEvent -> true
        }

    override fun isEventHandled(validationEvent: ValidationEvent): Boolean =
        when(validationEvent) {
            is ValidationEvent.ResultCodeValidationEvent -> when(validationEvent.resultCode) {
                0 -> true
                3 -> !constraint.active
                else -> false
            }
            is ValidationEvent.CallbackValidationEvent -> true
        }

    companion object {

    }

}
