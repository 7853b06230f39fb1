/*
 * Hosts my location tab and holds the map helpers shared with FriendLocationActivity: drawTrack,
 * pickDay and endOfDay. The fragment passes its lifecycle on to the binding's map view. It reads
 * my position from MainActivity's location service on each resume or locate tap. It redraws the
 * map from viewModel.points and myLatLng. The start and end times live in the view model, and the
 * end is always stored through endOfDay.
 */
package cn.priravan.loc.ui.location

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import cn.priravan.common.util.ToastUtils
import cn.priravan.loc.data.entity.LatlngPoint
import cn.priravan.loc.databinding.MyLocationFragmentBinding
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.BaseBindingFragment
import cn.priravan.loc.ui.main.MainActivity
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.sharer.location.R
import java.util.Calendar

/**
 * The location tab of MainActivity: my position (from MainActivity's LocationService) and my track
 * between the chosen start and end days. Picking either day queries the track again.
 */
class MyLocationFragment : BaseBindingFragment<MyLocationViewModel, MyLocationFragmentBinding>() {
    /** My last known position, or null until the location service has one. */
    private var myLatLng: LatLng? = null

    override fun getViewModelClass(): Class<MyLocationViewModel> = MyLocationViewModel::class.java

    override fun getLayoutId(): Int = R.layout.my_location_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's expressions read the view model, which has been ready since onCreate.
        binding.setViewModel(viewModel)
        // binding exists only after onCreateView, so the map view is created here, once for each
        // view.
        binding.mapView.onCreate(savedInstanceState)

        binding.ivLocate.setOnClickListener { locate(true) }
        binding.tvStartDate.setOnClickListener {
            // Each pick queries again at once; the start stays at 00:00 of the picked day.
            pickDay(requireContext(), viewModel.startTime) { day ->
                viewModel.startTime = day
                viewModel.startDateText.value = viewModel.formatDate(day)
                viewModel.queryRecords()
            }
        }
        binding.tvEndDate.setOnClickListener {
            pickDay(requireContext(), viewModel.endTime) { day ->
                viewModel.endTime = endOfDay(day)
                viewModel.endDateText.value = viewModel.formatDate(viewModel.endTime)
                viewModel.queryRecords()
            }
        }

        // Observed with viewLifecycleOwner, so a recreated view gets one fresh observer and
        // destroyed views get no redraws.
        viewModel.points.observe(viewLifecycleOwner, Observer { render() })
        // The query needs the session's user id; MainActivity may run before a login.
        if (UserSession.isLoggedIn()) {
            viewModel.queryRecords()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // fromUser is false, so on resume a missing position is skipped without a toast.
        locate(false)
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view may already be gone when the fragment's state is saved.
        if (view != null) {
            binding.mapView.onSaveInstanceState(outState)
        }
    }

    override fun onDestroyView() {
        // The map view is destroyed with the view, not the fragment, matching where it was
        // created.
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    /**
     * Marks my last known position and centres the map on it. With no position yet, a toast says
     * so only when [fromUser] is true.
     */
    private fun locate(fromUser: Boolean) {
        // The cast assumes this fragment sits in MainActivity. A null service and a null
        // lastLocation both count as no position.
        val location = (activity as MainActivity).getLocationService()?.lastLocation
        if (location == null) {
            if (fromUser) ToastUtils.showShort(R.string.location_not_ready)
            return
        }
        val latLng = LatLng(location.latitude, location.longitude)
        // Kept so that later track redraws keep my marker.
        myLatLng = latLng
        render()
        // render may already have centred on the track's latest point. This later move wins, so
        // the map ends up centred on me.
        binding.mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM))
    }

    /** Redraws the map: my track, then my position on top. */
    private fun render() {
        val map = binding.mapView.map
        map.clear()
        // endTitle is null, so the latest track point is marked without a title and the map
        // centres on it.
        drawTrack(map, viewModel.points.value, null)
        myLatLng?.let {
            map.addMarker(MarkerOptions().position(it).title(getString(R.string.location_me)))
        }
    }
}

/**
 * Shared by drawTrack and locate, so both screens zoom the same.
 */
private const val MAP_ZOOM = 16f
private const val TRACK_WIDTH = 12f
private val TRACK_COLOR = Color.rgb(0x1E, 0x88, 0xE5)

/**
 * Draws [points] in time order as a line, marks [end] or else the latest point (titled [endTitle])
 * and centres the map there. Nothing is marked with neither; the caller clears the map first.
 */
internal fun drawTrack(map: AMap, points: List<LatlngPoint?>?, endTitle: String?, end: LatLng? = null) {
    // Null entries are dropped and the rest sorted by time, so the incoming order does not matter.
    // For example, points with times 3, 1 and 2 are drawn in the order 1, 2, 3.
    val track = points.orEmpty().filterNotNull().sortedBy { it.time }.map { LatLng(it.lat, it.lng) }
    // A single point draws no line, only its marker.
    if (track.size > 1) {
        map.addPolyline(PolylineOptions().addAll(track).width(TRACK_WIDTH).color(TRACK_COLOR))
    }
    // An explicit end wins, otherwise the latest point. With an empty track and no end, nothing
    // more is drawn and the camera does not move.
    val mark = end ?: track.lastOrNull() ?: return
    map.addMarker(MarkerOptions().position(mark).title(endTitle))
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(mark, MAP_ZOOM))
}

/**
 * Opens a date picker on the day of [time], with no day after today; [onDay] gets the start
 * (00:00 local time) of the picked day.
 */
internal fun pickDay(context: Context, time: Long, onDay: (Long) -> Unit) {
    // The opening day is the day of time in local time.
    val current = Calendar.getInstance()
    current.timeInMillis = time
    val dialog = DatePickerDialog(
        context,
        { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            // clear zeroes the hour, minute, second and millisecond, so the result is local
            // midnight of the picked day.
            picked.clear()
            // month is zero-based, as DatePickerDialog reports it and Calendar expects.
            picked.set(year, month, dayOfMonth)
            onDay(picked.timeInMillis)
        },
        current.get(Calendar.YEAR),
        current.get(Calendar.MONTH),
        current.get(Calendar.DAY_OF_MONTH)
    )
    // Days after today cannot be picked.
    dialog.datePicker.maxDate = System.currentTimeMillis()
    dialog.show()
}

/** The last millisecond of the day starting at [dayStart], or now if that is earlier (today). */
internal fun endOfDay(dayStart: Long): Long {
    val next = Calendar.getInstance()
    next.timeInMillis = dayStart
    // Adding a calendar day rather than a fixed count of milliseconds keeps 23- and 25-hour days
    // right. A day starting at 00:00 gives the next 00:00 minus 1 ms, which is 23:59:59.999.
    next.add(Calendar.DAY_OF_MONTH, 1)
    // For today this gives now, so the end never lies in the future.
    return minOf(next.timeInMillis - 1, System.currentTimeMillis())
}
