/*
 * Hosts a Huawei SupportMapFragment inside its own inflated layout and hands callers a MapClient
 * once that inner map is ready. getMapAsync works before or after this fragment's view exists.
 * With a view, it queries the child map fragment at once; otherwise it waits for this fragment's
 * view-created event.
 */
package net.cytenix.googlemapsclustering.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import net.cytenix.googlemapsclustering.R

open class MapFragment : Fragment(), IMapFragment {
    companion object {
        fun newInstance(): MapFragment {
            return MapFragment()
        }
    }

    override fun getMapAsync(callback: MapKit.OnMapReadyCallback) {
        if (view != null) {
            getMapAsyncInternal(callback)
        } else {

            // Registered on the parent fragment manager, so requireFragmentManager throws if this
            // fragment is not yet attached; false means fragments nested deeper are not reported.
            fun attachMapWhenViewCreated() {
                requireFragmentManager().registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentViewCreated(
                        fm: FragmentManager,
                        f: Fragment,
                        v: View,
                        savedInstanceState: Bundle?
                    ) {
                        // That manager reports every fragment it holds, so other fragments are
                        // ignored; unregistering first makes the map request happen only once.
                        if (f !== this@MapFragment) return
                        fm.unregisterFragmentLifecycleCallbacks(this)
                        getMapAsyncInternal(callback)
                    }
                }, false)
            }

            attachMapWhenViewCreated()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_map_internal,
            container,
            false
        )
    }

    /**
     * If the child is missing or not a SupportMapFragment, the safe cast yields null and callback
     * is never invoked.
     */
    private fun getMapAsyncInternal(callback: MapKit.OnMapReadyCallback) {
        (childFragmentManager.findFragmentById(
            R.id.internal_map_fragment
        ) as? SupportMapFragment)?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: HuaweiMap) {
                callback.onMapReady(MapClient(map))
            }
        })
    }
}
