/*
 * Loads a group's child elements from a remote screen service and rebuilds the group with them. A
 * load starts when a cacheable group binds, when a subscribed trigger key is published on the main
 * bus, or when the screen is shown and grants one of the trigger keys. loadData collects the
 * request pairs and runs the call on an IO coroutine. Then, on the screen's lifecycle scope, it
 * swaps the model's elements, rebuilds the view and republishes state. The running call is kept in
 * loadJob so a new load or destroy can cancel it, and the loading flag mirrors progress onto the
 * model's token.
 */
package app.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.bridge.Router
import app.event.KeyValuePairList
import app.extensions2.ScreenLayout
import app.http.Result2
import app.rpc.ScreenService
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.kommons.stub.BaseJobExecutor
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * Async group view.
 *
 * Loads its elements from a remote service and rebuilds itself with the result.
 */
open class AsyncGroupView(
    screen: ScreenView,
    override val model: AEGroupAsync,
    parent: ViewGroup
) : AbstractGroupElement(screen, model, parent) {

    /**
     * Pending remote call; each loadData replaces it after cancelling any active one, and
     * onDestroy cancels it.
     */
    private var loadJob: Deferred<Result2>? = null

    override val binding: ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(screen.context), ScreenLayout.asyncGroup, parent, false)

    /**
     * Observable, so every assignment, even of an unchanged value, goes through onLoadingChanged.
     */
    private var loading by Delegates.observable(false) { _, _, newValue ->
        onLoadingChanged(newValue)
    }

    /**
     * Name passed to the Router when loadData creates the service; subclasses return their own
     * endpoint name.
     */
    open fun getDataMethodName() = "getAsyncGroupData"

    override fun onResult(bus: String, key: String, value: String?) {
        super.onResult(bus, key, value)
        // The main bus reloads only for keys listed in triggerKeys. SCREEN_SHOWN reloads when the
        // screen has permission for at least one trigger key, and find stops at the first match,
        // so it loads once.
        if (bus == "MAIN") {
            if ((model as AEGroupAsync).triggerKeys.contains(key)) {
                loadData()
            }
        } else if (bus == "SCREEN_LIFECYCLE") {
            when (key) {
                "SCREEN_SHOWN" -> (model as AEGroupAsync).triggerKeys.find { screen.hasPermission(it) }?.run {
                    loadData()
                }
            }
        }
    }

    override fun bind() {
        super.bind()
        screen.presenter.apply {
            // These subscriptions are what deliver trigger-key and SCREEN_SHOWN events to
            // onResult; the spread passes the keys as varargs.
            main.addSubscriber(this@AsyncGroupView, *(model as AEGroupAsync).triggerKeys.toTypedArray())
            screenLifecycle.addSubscriber(this@AsyncGroupView, "SCREEN_SHOWN")
        }

        // Only cacheable groups load at bind time; the others wait for a trigger key or for the
        // screen being shown.
        if ((model as AEGroupAsync).cacheable) {
            loadData()
        }
    }

    open fun fetchData(client: ScreenService, tag: String, data: List<KeyValuePair>): AsyncGroupData {
        return client.fetchGroup((model as AEGroupAsync).fetchData.tag, data)
    }

    /**
     * Builds the request list in a fixed order: the screen's actions, then its pending data that
     * are KeyValuePairs, then the fetch data's own items when present, and last the screen data,
     * cast unchecked to pairs.
     */
    fun collectItems(data: FetchData): KeyValuePairList {
        val all = KeyValuePairList()

        val scr = screen.screenData2.actions
        val extras = screen.screenData2.pendingData.filterIsInstance<KeyValuePair>()
        val scrData = screen.data

        all.addAll(scr)
        all.addAll(extras)

        data.items?.run {
            all.addAll(this)
        }
        @Suppress("UNCHECKED_CAST")
        all.addAll(scrData as List<KeyValuePair>)

        return all
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Stops a call still running before the base teardown.
        if (loadJob != null && loadJob?.isActive == true) loadJob?.cancel()
        super.onDestroy()
    }

    open fun onLoadingChanged(loading: Boolean) {
        // With no token nothing is published; otherwise the token gets "true" when a load starts
        // and "false" when it ends.
        val token = (model as AEGroupAsync).token
        if (token != null) {
            screen.presenter.main.publish(token, loading.toString())
        }
    }

    open fun loadData() {
        // Returns without loading when there is no context, the application is not a Router, or
        // the created service is not a ScreenService.
        val service = (screen.context?.applicationContext as? Router)
            ?.createService(ScreenService::class, getDataMethodName()) as? ScreenService
            ?: return

        if (loadJob != null && loadJob?.isActive == true) loadJob?.cancel()
        // Items are gathered on the calling thread before the IO coroutine starts, so the request
        // reflects the screen state at this moment.
        val items = collectItems((model as AEGroupAsync).fetchData)
        // Any exception from the call is caught and stored as the result's error, so await yields
        // a Result2 instead of throwing it.
        loadJob = GlobalScope.async(Dispatchers.IO) {
            try {
                Result2(data = fetchData(service, (model as AEGroupAsync).fetchData.tag, items))
            } catch (e: Exception) {
                Result2(error = e)
            }
        }

        screen.lifecycleScope.launch(Dispatchers.Main) {
            // While the load runs, the group reports its condition as unmet and notifies
            // listeners.
            setConditionMet(false)
            notifyChange()
            loading = true

            val result = loadJob?.await()

            loading = false

            (result?.data as? AsyncGroupData)?.run {
                (model as AEGroupAsync).elements = this.elements ?: emptyList()
                // The model's elements are replaced first, with null becoming an empty list, so
                // rebuild draws groupView from the new list.
                rebuild(groupView)

                // The trigger and extra keys go to notifyInitialState only after the new children
                // exist.
                val initState = mutableListOf<String>().apply {
                    addAll((model as AEGroupAsync).triggerKeys)
                    addAll((model as AEGroupAsync).extraKeys.orEmpty())
                }
                screen.notifyInitialState(initState.toTypedArray())

                // The returned pairs are published on the main bus, as the pickers publish their items' pairs.
                pairs?.forEach { screen.presenter.main.publish(it.getKey(), it.value) }
                // A returned action is handed to the screen after the pairs are published.
                action?.run {
                    screen.handleAction(this)
                }
            }

            // Errors go to the application if it is an ErrorListener, otherwise to the activity if
            // it is one; with neither, the error is dropped.
            result?.error?.run {
                (screen.activity?.run {
                    applicationContext as? BaseJobExecutor.ErrorListener ?: (this as? BaseJobExecutor.ErrorListener)
                })?.onError(this)
            }

            // Whatever the outcome, the condition is recomputed and listeners are notified, ending
            // the unmet state set at the start.
            setConditionMet(computeConditionMet())
            notifyChange()
        }
    }

    override val binding2
        get() = binding
}
