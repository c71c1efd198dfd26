package hr.telleza.android.jimba.mUCI.bg.lbs

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.codec.TokenPreferences
import bankserver.BankServer
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.LatLng
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.DeviceKeyStore
import hr.telleza.android.muci.ui.widget.CheckedImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The landing screen's branch/ATM button opens the locator, which lists the POIs the bank server gives. */
@RunWith(RobolectricTestRunner::class)
class LBSActivityTest {
    private lateinit var server: BankServer

    @Before
    fun start() {
        TokenPreferences.instance = null
        // The request headers carry the installed app's signers and values sealed with a device key.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(8)))) }
        }
        DeviceKeyStore.install()
        server = BankServer(0).start()
        System.setProperty("bank.server.url", server.url())
    }

    @After
    fun stop() {
        System.clearProperty("bank.server.url")
        server.stop()
        DeviceKeyStore.remove()
    }

    /** Idles the main looper until the condition holds (the server answers on an IO thread). */
    private fun idleUntil(condition: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    private fun openFromLanding(): LBSActivity {
        val landing = Robolectric.buildActivity(UnregisteredActivity::class.java).setup().get()
        landing.openBranchAndAtm()
        val lbs = Robolectric.buildActivity(LBSActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
        // The POIs come from the server (IO thread) through the POI database into the list.
        idleUntil { lbs.findViewById<RecyclerView>(R.id.recyclerViewId).adapter!!.itemCount > 0 }
        return lbs
    }

    private fun titles(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.rateBuy).text.toString() }

    /** Drags a finger slowly through the window from one height to another, as a user moves a panel by its top. */
    private fun drag(lbs: LBSActivity, fromY: Float, toY: Float) {
        val start = SystemClock.uptimeMillis()
        for (step in 0..10) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            lbs.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 100L, action, 100f, fromY + (toY - fromY) * step / 10, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun windowY(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    private fun onScreen(view: View) = view.isShown && windowY(view) >= 0 && windowY(view) + view.height <= view.rootView.height

    @Test
    fun opensFromLandingWithTheFirstPoiOnScreenAndADragUpShowsEveryPoi() {
        val lbs = openFromLanding()
        val list = lbs.findViewById<RecyclerView>(R.id.recyclerViewId)
        assertEquals(2, list.adapter!!.itemCount)
        // On opening the first POI's name shows under the search bar, the second POI below the screen's edge.
        assertEquals(listOf(true, false), (0 until 2).map { onScreen(list.getChildAt(it).findViewById(R.id.rateBuy)) })

        drag(lbs, windowY(lbs.mBinding.secondaryPanel) + 20f, 100f)
        assertTrue((0 until 2).all { onScreen(list.getChildAt(it)) })
    }

    @Test
    fun searchByTownFindsItsPoiAndAnEmptySearchKeepsEveryPoi() {
        val lbs = openFromLanding()
        val list = lbs.findViewById<RecyclerView>(R.id.recyclerViewId)
        val search = lbs.findViewById<SearchView>(R.id.searchViewId)

        search.setQuery("varna", false)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Varna Slivnitsa"), titles(list))

        search.setQuery("", false)
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun poiTappedOnTheMapShowsItsDetailsWithAContactThatStartsItsIntent() {
        // The device is in Sofia, near the first POI: the map centres there.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.6965; longitude = 23.3205; time = System.currentTimeMillis()
        })
        // A phone app to take the call.
        val call = Intent(Intent.ACTION_VIEW, Uri.parse("tel:0700 1 84 84"))
        // A maps app to show the way on foot from the device.
        val directions = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=42.6977,23.3219&travelmode=walking"))
        for (intent in listOf(call, directions)) shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "app"; name = "Viewer" }
        })
        val lbs = openFromLanding()

        // The user taps the first POI's marker.
        val mapView = lbs.supportFragmentManager.findFragmentById(R.id.map)!!
            .childFragmentManager.findFragmentById(R.id.internal_map_fragment) as SupportMapFragment
        var at: android.graphics.Point? = null
        mapView.getMapAsync { map -> at = map.projection.toScreenLocation(LatLng(42.6977, 23.3219)) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            mapView.requireView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at!!.x.toFloat(), at!!.y.toFloat(), 0))
        }

        // Its details come from the server: name, address and its contacts.
        val details = lbs.findViewById<ViewSwitcher>(R.id.viewSwitcher)
        idleUntil { details.displayedChild == 1 }
        val contacts = lbs.findViewById<LinearLayout>(R.id.firstRow)
        assertTrue(texts(lbs.findViewById(R.id.detailsView)).containsAll(listOf("Sofia Center", "0700 1 84 84")))
        assertEquals(listOf("Phone", "E-mail"), (0 until contacts.childCount).map { contacts.getChildAt(it).findViewById<TextView>(R.id.itemTitle).text.toString() })

        // The phone row asks first, then calls.
        contacts.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(call.data, shadowOf(lbs).nextStartedActivity.data)

        // Dragged up by its top, the details show their last part: the directions button takes a tap there.
        drag(lbs, windowY(lbs.mBinding.primaryPanel) + 20f, 100f)
        val button = lbs.mBinding.delayButton
        assertTrue(onScreen(button))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            lbs.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.width / 2f, windowY(button) + button.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(directions.data, shadowOf(lbs).nextStartedActivity.data)
    }

    @Test
    fun aFilterTurnedOffShowsAsOffAndTheListKeepsThePoisOfTheFiltersOn() {
        val lbs = openFromLanding()
        lbs.mBinding.searchView.searchViewFilter.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val atm = lbs.mBinding.filterList.getChildAt(0)
        assertEquals("ATM", atm.findViewById<TextView>(R.id.checkedTextView).text.toString())
        val icon = atm.findViewById<CheckedImageView>(R.id.checkedImageView)
        val on = icon.drawable.current
        icon.performClick()
        assertNotSame(on, icon.drawable.current) // the icon shows the filter off

        lbs.mBinding.actionButton.performClick()
        val list = lbs.findViewById<RecyclerView>(R.id.recyclerViewId)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Sofia Center"), titles(list)) // the branch
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
