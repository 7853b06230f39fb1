/*
 * Tests location recording and display. LocationService takes fixes from the shadowed
 * LocationManager, stores them in the app database and uploads them, with reverse geocoding
 * answered by GeocoderShadow. The tests also cover the two map screens: my own track tab on
 * MainActivity and a bonded friend's screen. The fake backend in TestSupport holds uploaded points
 * and bindings. Each test logs in with a random phone number, so its points and friends stay apart
 * from those of other tests. Tracks are compared by their latitudes only.
 */
package cn.priravan.loc.location

import android.Manifest.permission.*
import android.app.DatePickerDialog
import android.content.*
import android.location.*
import android.location.LocationManager.GPS_PROVIDER
import android.widget.TextView
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.priravan.common.util.DateUtils
import cn.priravan.loc.*
import cn.priravan.loc.TestSupport.idleUntil
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.service.LocationService
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.add.AddFriendActivity
import cn.priravan.loc.ui.location.*
import cn.priravan.loc.ui.main.MainActivity
import com.amap.api.maps.*
import com.sharer.location.R
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import java.util.*
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.random.Random

/** Android's Geocoder answering [address] everywhere. */
@Implements(Geocoder::class)
class GeocoderShadow {
    /**
     * Ignores the coordinates and the count, so every lookup yields the one address set in the
     * companion.
     */
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int) = listOf(address)

    /**
     * Static and shared by every Geocoder: reset() sets it before each test, and a test may
     * replace it before the service geocodes.
     */
    companion object { var address = Address(Locale.CHINA) }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GeocoderShadow::class])
class LocationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Used to feed fixes and last known locations, and to inspect which listeners registered for
     * updates.
     */
    private val lm = shadowOf(app.getSystemService(LocationManager::class.java))
    private val backend = TestSupport.backend
    /**
     * Eight random digits give each test its own user on the shared backend.
     */
    private val phone = "139" + Random.nextInt(10000000, 99999999)
    /**
     * Midnight of the current day, so points at today + 1..3 ms fall within today, and today - 1
     * is the last millisecond of yesterday.
     */
    private val today = DateUtils.getStartOfDay(System.currentTimeMillis())
    private val day = 86_400_000L
    private lateinit var myId: String

    @Before
    fun reset() {
        MMKV.defaultMMKV().clearAll()
        myId = TestSupport.login(phone)
        // The service joins locality and sub-locality into the short address and uploads the
        // address line as "address".
        GeocoderShadow.address = Address(Locale.CHINA).apply {
            locality = "深圳市"; subLocality = "南山区"; setAddressLine(0, "南山区科技园1号")
        }
    }

    private fun loc(lat: Double, lng: Double) = Location(GPS_PROVIDER).apply { latitude = lat; longitude = lng }

    /**
     * Reads all of my stored points over the full time range.
     */
    private fun points() = runBlocking { MyApplication.instance.database.latlngPointDao().getPointsInRange(myId, 0, Long.MAX_VALUE)!! }

    private fun service() = Robolectric.buildService(LocationService::class.java).create().get()

    /**
     * Makes bindService in the app hand out this very service's binder, so the screens bind to the
     * instance the test holds.
     */
    private fun bind(service: LocationService) = shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, LocationService::class.java), service.onBind(Intent()))

    private fun track(map: AMap) = map.polylines.flatMap { it.points.map { p -> p.latitude } }

    /** The main screen, drawing my track: three points uploaded earlier today. */
    private fun myLocationTab(): Pair<MainActivity, MyLocationFragment> {
        // Latitudes 22.51, 22.52 and 22.53 at today + 1, + 2 and + 3 ms, all within today's
        // default query.
        for (i in 1..3) backend.addPoint(phone, 22.5 + i / 100.0, 113.9, today + i)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MyLocationFragment>()[0]
        // The track is drawn only after an asynchronous query, so the polylines are awaited before
        // the tab is returned.
        idleUntil { tab.binding.mapView.map.polylines.isNotEmpty() }
        return main to tab
    }

    @Test
    fun serviceRecordsUploadsAndIsResentAfterBinding() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val service = service()
        lm.simulateLocation(loc(22.54, 113.93))
        // One fix must give both a local point and an upload.
        idleUntil { points().size == 1 && backend.lastPath() == "/location/upload" }
        assertEquals(113.93, points()[0].lng, 0.0)
        assertEquals(22.54, service.lastLocation!!.latitude, 0.0)
        assertEquals("南山区科技园1号", backend.lastParams()["address"])
        assertEquals("深圳市南山区", MyApplication.instance.address())

        // The same place is not sent again, but the main screen resends it 1 s after binding.
        service.updateLocation(service.lastLocation!!, false)
        bind(service)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Advances the main looper past the 1 s delay that follows binding, so the resend happens.
        ShadowLooper.idleMainLooper(1, SECONDS)
        idleUntil { points().size > 1 }
        // A short pause lets any extra write land, so that a count of exactly 2 proves the point
        // was resent once and only once.
        Thread.sleep(100)
        assertEquals(2, points().size)
    }

    @Test
    fun serviceStartsOnceLocationIsAllowedAndFallsBackToProvince() {
        // Only a network last-known location exists, and the geocoder knows nothing below the
        // province.
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, loc(23.13, 113.26))
        GeocoderShadow.address = Address(Locale.CHINA).apply { adminArea = "广东省" }
        val service = service()
        // Without a location permission, the service registers no listener and has no location.
        assertTrue(lm.locationUpdateListeners.isEmpty() && service.lastLocation == null)
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION)
        // Binding after the grant is what starts the updates and picks up the last known network
        // fix.
        service.onBind(Intent())
        assertTrue(lm.locationUpdateListeners.contains(service))
        assertEquals(23.13, service.lastLocation!!.latitude, 0.0)
        idleUntil { MyApplication.instance.address() == "广东省" }
        // With no locality, both the short and the full address fall back to the province.
        assertEquals("广东省", MyApplication.instance.fullAddress())
    }

    @Test
    fun myLocationTabShowsMeAndMyTrack() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        lm.setLastKnownLocation(GPS_PROVIDER, loc(22.6, 114.0))
        bind(service())
        val (main, tab) = myLocationTab()
        val map = tab.binding.mapView.map
        assertEquals(listOf(22.51, 22.52, 22.53), track(map))
        // With a last location known, locating adds a "me" marker at 22.6 and centres the camera
        // on it.
        tab.binding.ivLocate.performClick()
        val me = map.mapScreenMarkers.last()
        assertEquals(app.getString(R.string.location_me), me.title)
        assertEquals(22.6, me.position.latitude, 0.0)
        assertEquals(me.position, map.cameraPosition.target)
        tab.binding.tvTrack.performClick()
        // The track button leads to AddFriendActivity.
        assertEquals(AddFriendActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun myTrackQueryRules() {
        val (_, tab) = myLocationTab()
        val (vm, map) = tab.viewModel to tab.binding.mapView.map
        tab.binding.ivLocate.performClick()
        // No service is bound here, so there is no location yet and locating only shows the
        // not-ready toast.
        assertEquals(app.getString(R.string.location_not_ready), ShadowToast.getTextOfLatestToast())
        // A start 1 ms after the end is refused, and so is a span one millisecond over 7 days.
        vm.startTime = vm.endTime + 1
        vm.queryRecords()
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast())
        vm.startTime = vm.endTime - 7 * day - 1
        vm.queryRecords()
        assertEquals("时间跨度不能超过7天", ShadowToast.getTextOfLatestToast())
        // The refused queries leave the earlier three-point track in place.
        assertEquals(3, track(map).size)
        // Nothing recorded the day before: the track goes.
        vm.startTime = today - day; vm.endTime = today - 1
        // The range ends 1 ms before today, so the three points at today + 1..3 fall outside it.
        vm.queryRecords()
        idleUntil { vm.loading.value == false }
        // An empty result clears the markers as well as the track.
        assertTrue(map.polylines.isEmpty() && map.mapScreenMarkers.isEmpty())
    }

    /** A bonded friend's screen, showing today's part of the friend's three points. */
    private fun friendScreen(): Triple<FriendLocationActivity, AMap, String> {
        val fp = "138" + Random.nextInt(10000000, 99999999)
        backend.login(fp)
        val friendId = backend.userId(fp)
        backend.bind(phone, fp)
        // One point an hour before today and two today, so the default view holds only 30.1 and
        // 30.2.
        for ((lat, time) in listOf(30.0 to today - 3600_000, 30.1 to today + 1, 30.2 to today + 2))
            backend.addPoint(fp, lat, 120.0, time)
        // The ObserverObserved in the intent tells the screen whose track to show and what to
        // title the marker.
        val oo = ObserverObserved().apply { observedId = friendId; observedUsername = "Friend A" }
        val screen = TestSupport.start<FriendLocationActivity>(
            Intent(app, FriendLocationActivity::class.java).putExtra(Navigator.KEY_OBSERVER_OBSERVED, oo))
        val map = screen.findViewById<TextureMapView>(R.id.mapView).map
        idleUntil { map.polylines.isNotEmpty() }
        return Triple(screen, map, friendId)
    }

    @Test
    fun friendScreenShowsTheFriendsTrackForTheChosenDays() {
        val (screen, map, friendId) = friendScreen()
        // By default only today's points are drawn, so 30.0 from yesterday is missing.
        assertEquals(listOf(30.1, 30.2), track(map))
        assertEquals("Friend A", map.mapScreenMarkers.single().title)
        // Opening the screen must make the backend record an upload request naming the friend.
        idleUntil { backend.uploadRequests().contains(friendId) }

        // From yesterday on: yesterday's point joins the track.
        screen.findViewById<TextView>(R.id.tvStartDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // today - 1 falls on yesterday, so the picker is set to yesterday's date.
        val y = Calendar.getInstance().apply { timeInMillis = today - 1 }
        picker.updateDate(y.get(Calendar.YEAR), y.get(Calendar.MONTH), y.get(Calendar.DAY_OF_MONTH))
        // Idling lets the chosen date reach the screen before the query runs.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); ShadowLooper.idleMainLooper()
        screen.findViewById<TextView>(R.id.tvQuery).performClick()
        idleUntil { track(map) == listOf(30.0, 30.1, 30.2) }
    }

    @Test
    fun aPushedLivePositionMovesOnlyTheFriendsOwnMarker() {
        val (_, map, friendId) = friendScreen()
        fun push(target: String, lat: Double) = JPushInterface.deliverCustomMessage(app, CustomMessage().apply {
            messageId = "m"; extra = """{"targetId":"$target","location":"{\"lat\":$lat,\"lng\":121.0}"}"""
        })
        // The position is pushed for another target, so the friend's marker stays at 30.2.
        push("someone-else", 40.0)
        ShadowLooper.idleMainLooper()
        assertEquals(30.2, map.mapScreenMarkers.single().position.latitude, 0.0)
        push(friendId, 31.0)
        idleUntil { map.mapScreenMarkers.single().position.latitude == 31.0 }
        assertEquals("Friend A", map.mapScreenMarkers.single().title)
        // The live position moves the marker and the camera but adds nothing to the drawn track.
        assertEquals(listOf(30.1, 30.2), track(map))
        assertEquals(31.0, map.cameraPosition.target.latitude, 0.0)
    }
}
