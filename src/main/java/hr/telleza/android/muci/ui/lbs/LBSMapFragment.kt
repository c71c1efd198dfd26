/*
 * Shows point-of-interest items as clustered markers on a map, driven by a view model scoped to
 * the activity. onViewCreated asks for the map. onMapReady stores it, applies padding and the
 * default camera, builds the cluster manager, then starts observing view-model LiveData. That data
 * enables location, requests permission, moves the camera or replaces the clustered items. map and
 * clusterManager stay null until onMapReady, so the public methods called before then do nothing.
 * Marker and map-setup events go to a parent implementing MapActions.
 */
package hr.telleza.android.muci.ui.lbs

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import app.flags.DimenIds
import app.extensions.findParentOfType
import app.icons.IconResources
import app.icons.defaultLocation
import net.cytenix.googlemapsclustering.Cluster
import net.cytenix.googlemapsclustering.ClusterManager
import net.cytenix.googlemapsclustering.IconGenerator
import net.cytenix.googlemapsclustering.maps.CameraUpdateFactory
import net.cytenix.googlemapsclustering.maps.MapClient
import net.cytenix.googlemapsclustering.maps.MapFragment
import net.cytenix.googlemapsclustering.maps.MapKit
import net.cytenix.googlemapsclustering.maps.model.LatLng
import net.cytenix.googlemapsclustering.maps.model.LatLngBounds
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.content.ContextCompat as PermissionHelper
import poi.PoiItem
import app.ui.dpToPx
import app.utils.BoundingBox
import hr.telleza.android.muci.ui.utils.DocumentItem
import app.poi.map.LbsViewModel
import kotlin.math.cos
import kotlin.math.sin

class LBSMapFragment : MapFragment(), MapKit.OnMapReadyCallback,
    ClusterManager.Callbacks<PoiItem> {

    private var map: MapClient? = null
    private var clusterManager: ClusterManager<PoiItem>? = null
    private var locationEnabled = false
    /**
     * Kept so that padding set before the map is ready is still applied in onMapReady.
     */
    private var bottomPadding: Int = 0

    private val iconGenerator: IconGenerator by inject()
    private val settings: IconResources by inject()
    private val topPadding: Int by lazy { resources.getDimensionPixelSize(DimenIds.mapTopPadding) }
    /**
     * The owner is the activity, so this fragment shares the view-model instance with anything
     * else that obtains it from the same activity.
     */
    private val viewModel: LbsViewModel by viewModel(ownerProducer = { requireActivity() })
    private val defaultCenter: LatLng by lazy { defaultLocation() }

    // LIFECYCLE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateToolbarState()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The code 123 matches the request made in observeViewModel. The permission is checked
        // again before enabling location, and every other result goes to the superclass.
        if (requestCode == 123 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activity?.let {
                if (PermissionHelper.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                )
                    enableLocation()
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onMapReady(map: MapClient) {
        this.map = map
        map?.setPadding(0, topPadding, 0, bottomPadding)
        map?.moveCamera(CameraUpdateFactory.FACTORY.newLatLngZoom(defaultCenter, 14.3f))

        map?.uiSettings?.apply {
            setMyLocationButtonEnabled(settings.isLocationButtonEnabled())
            setMapToolbarEnabled(false)
            setRotateGesturesEnabled(true)
        }
        viewModel.updateStateAfterLoad()
        // The cluster manager and the observers are only set up while an activity is attached, and
        // only after map is assigned, so the observers can use it.
        activity?.let { fragmentActivity ->
            map?.let {
                clusterManager = ClusterManager<PoiItem>(fragmentActivity, it).apply {
                    setIconGenerator(iconGenerator)
                    setCallbacks(this@LBSMapFragment)
                    setMinClusterSize(2)
                }
                // Each time the camera stops moving, the cluster manager is notified and can
                // regroup markers for the new view.
                it.setOnCameraIdleListener(clusterManager!!)
            }
            observeViewModel()
        }
        findParentOfType<MapActions>()?.onMapSetup()
    }

    private fun observeViewModel() {
        viewModel.toolbarState.observe(viewLifecycleOwner) { value ->
            when (value) {
                1 ->
                    enableLocation()
                2 ->
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
            }
        }
        // it!! throws on a null location. Observation stops at the first fix whose latitude and
        // longitude both differ from the default centre, so a fix that matches either coordinate
        // exactly keeps the camera following.
        viewModel.locationListener.observe(viewLifecycleOwner) {
            updateCamera(it!!)
            if (it.latitude != defaultCenter.latitude && it.longitude != defaultCenter.longitude)
                viewModel.locationListener.removeObservers(viewLifecycleOwner)
        }
        viewModel.panelStateLive.observe(viewLifecycleOwner) {
            // A null list is ignored rather than clearing the markers.
            if (it != null)
                clusterManager?.setItems(it)
        }
    }

    fun setBottomPadding(padding: Int) {
        bottomPadding = padding
        map?.setPadding(0, topPadding, 0, padding)
    }

    // CLUSTER LOGIC
    override fun onClusterClick(cluster: Cluster<PoiItem>): Boolean {
        map?.let { mapClient ->
            val maxZoom = mapClient.maxZoomLevel
            val currentZoom = mapClient.cameraPosition.zoom
            //zoom to cluster
            if (currentZoom != maxZoom) {
                // The box starts as the single point of the first item and grows to take in every
                // item. It then becomes bounds with south-west (b, l) and north-east (t, r),
                // framed with 40dp padding.
                val firstDocument = cluster.items.first()
                val box = BoundingBox(
                    firstDocument.lng().toFloat(),
                    firstDocument.lat().toFloat(),
                    firstDocument.lng().toFloat(),
                    firstDocument.lat().toFloat()
                ).apply {
                    cluster.items.forEach {
                        include(DocumentItem(it.lng().toFloat(), it.lat().toFloat()))
                    }
                }
                mapClient.animateCamera(
                    CameraUpdateFactory.FACTORY.newLatLngBounds(
                        LatLngBounds(
                            LatLng(box.b.toDouble(), box.l.toDouble()),
                            LatLng(box.t.toDouble(), box.r.toDouble())
                        ), dpToPx(40f, requireContext()).toInt()
                    )
                )

                // Below max zoom, the click is consumed by the zoom. At max zoom, the code falls
                // through to splitting the cluster.
                if (currentZoom < maxZoom)
                    return true
            }
        }
        //split the cluster
        if (!viewModel.isSingleLocation(cluster))
            return false

        val radius = 6e-05
        // Integer division spreads the items evenly around a circle. For 4 items the step is 90,
        // so the angles are 90, 180, 270 and 360 degrees. Item 0 moves +6e-05 in longitude, item 1
        // moves -6e-05 in latitude, and so on. For 7 items the step is 51, covering 357 degrees.
        val angleSteps = 360 / cluster.items.size
        for ((index, item) in cluster.items.withIndex()) {
            val angle = Math.toRadians(((index + 1) * angleSteps).toDouble())
            val newLat = item.latitude + radius * cos(angle)
            val newLng = item.longitude + radius * sin(angle)
            item.updateLatitude(newLat)
            item.updateLongitude(newLng)
            // Re-clustering runs after each item moves, so markers are regrouped using the updated
            // positions.
            clusterManager?.onCameraIdle()
        }
        return true
    }

    override fun onClusterItemClick(poiItem: PoiItem): Boolean {
        findParentOfType<MapActions>()?.onPoiClicked(poiItem)
        return true
    }

    // MAP LOGIC


    private fun updateCamera(location: Location) {
        val update = CameraUpdateFactory.FACTORY.newLatLngZoom(
            LatLng(location.latitude, location.longitude),
            14.3f
        )
        // Once location is enabled the camera glides; before that it jumps without animation.
        if (locationEnabled)
            map?.animateCamera(update)
        else
            map?.moveCamera(update)
    }


    private fun enableLocation() {
        map?.setMyLocationEnabled(true)
        viewModel.locationListener.onActive()
        locationEnabled = true
    }

    fun focusPoi(poiItem: PoiItem) {
        map?.animateCamera(CameraUpdateFactory.FACTORY.newLatLngZoom(LatLng(poiItem.lat(), poiItem.lng()), 18f))
    }

    /**
     * Positions are reloaded for each given item that is already managed; this does nothing before
     * the map is ready.
     */
    fun refreshPois(poisToRefresh: List<PoiItem>) {
        poisToRefresh.forEach {
            clusterManager?.reloadClusterItem(it)
        }
    }

    companion object {
    }

    /**
     * Found through the parent hierarchy; if no parent implements it, the setup and item-click
     * notifications are skipped.
     */
    interface MapActions {
        fun onMapSetup()
        fun onPoiClicked(item: PoiItem)
    }
}
