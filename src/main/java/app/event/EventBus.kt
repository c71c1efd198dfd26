/*
 * Routes string payloads from publisher keys to listeners through named channels. EventBus creates
 * one Channel per name on first request and keeps it in a concurrent map. Each Channel maps a
 * publisher key to a list of weak references to ResultListener. publish calls onResult with the
 * channel name, the key and the data on every listener under that key that can still be reached.
 * subscribe ties a registration to a LifecycleOwner and removes it again on destroy, while
 * addSubscriber entries stay until clearSubscribers runs or the listener is collected.
 */
package app.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class EventBus {

    companion object {
        /**
         * The channel's name is passed to listeners as the flow argument of onResult.
         */
        val MAIN = "MAIN"
        val ERROR = "ERROR"
        val INFO = "INFO"
        val SET = "SET"
        val SCREEN_LIFECYCLE = "SCREEN_LIFECYCLE"
    }

    class Channel(val name: String) {
        /**
         * Duplicates are allowed: a listener registered twice under one key gets each publish
         * twice. Cleared references stay in the list, and publish skips them.
         */
        private val subscribers: MutableMap<String, MutableList<WeakReference<ResultListener>>> =
            ConcurrentHashMap()
        /**
         * Guards every change to and every walk over the inner lists; those lists are plain
         * mutable lists.
         */
        private val lock = Any()

        fun addSubscriber(
            subscriber: ResultListener,
            vararg publisherKeys: String
        ) {
            synchronized(lock) {
                publisherKeys.forEach { publisherKey ->
                    subscribers.getOrPut(publisherKey, { mutableListOf() }).add(WeakReference(subscriber))
                }
            }
        }

        /**
         * Empties the list but keeps the key in the map; a key that was never registered is
         * ignored.
         */
        fun clearSubscribers(vararg publisherKeys: String) {
            synchronized(lock) {
                publisherKeys.forEach { publisherKey ->
                    subscribers[publisherKey]?.clear()
                }
            }
        }

        /**
         * Compares by identity and removes only the first match per key, so a listener registered
         * twice under a key keeps one entry.
         */
        private fun removeOne(subscriber: ResultListener, vararg publisherKeys: String) {
            synchronized(lock) {
                publisherKeys.forEach { publisherKey ->
                    subscribers[publisherKey]?.let { list ->
                        val index = list.indexOfFirst { it.get() === subscriber }
                        if (index >= 0) list.removeAt(index)
                    }
                }
            }
        }

        // Runs the callback once the observed lifecycle reaches DESTROYED
        inner class DestroyObserver(val subscriber: ResultListener, val onStateChanged: () -> Unit) :
            LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                // Unregisters itself before running the callback, so no later event can run it
                // again.
                if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    source.lifecycle.removeObserver(this)
                    onStateChanged.invoke()
                }
            }
        }

        // Subscriptions are dropped again when the owner is destroyed
        fun subscribe(
            owner: LifecycleOwner,
            subscriber: ResultListener,
            vararg publisherKeys: String
        ) {
            synchronized(lock) {
                // For an owner that is already destroyed, nothing is registered and no observer is
                // added.
                if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    publisherKeys.forEach { publisherKey ->
                        subscribers.getOrPut(publisherKey, { mutableListOf() }).add(WeakReference(subscriber))
                    }
                    // On destroy this removes one registration of this subscriber from these keys;
                    // subscribers added by other owners or through addSubscriber are kept.
                    owner.lifecycle.addObserver(DestroyObserver(subscriber) { removeOne(subscriber, *publisherKeys) } )
                }
            }
        }

        // Keys listed in except are not published
        fun publish(publisherKey: String, data: String?, except: Array<String>? = null) {
            synchronized(lock) {
                // For example, publish("a", x, arrayOf("a")) delivers nothing.
                if (except?.contains(publisherKey) == true) {
                    return
                }
                // Listeners run on the publishing thread while the lock is held, so a slow
                // listener holds up every other call on this channel.
                subscribers[publisherKey]?.let { list ->
                    for (subscriberWeakReference in list) {
                        subscriberWeakReference.get()?.let { receiver ->
                            receiver.onResult(name, publisherKey, data)
                        }
                    }
                }
            }
        }
    }

    val channels: ConcurrentHashMap<String, Channel> = ConcurrentHashMap(4)

    /**
     * Returns the channel stored under name, creating it on first use; later calls with the same
     * name return that stored instance.
     */
    fun channel(name: String) = channels.getOrPut(name) {
        Channel(name)
    }

    /**
     * These accessors look up the stored channel on each read rather than caching it.
     */
    val main: Channel get() = channel(MAIN)

    val error: Channel get() = channel(ERROR)

    val info: Channel get() = channel(INFO)

    val set: Channel get() = channel(SET)

    val screenLifecycle: Channel get() = channel(SCREEN_LIFECYCLE)
}
