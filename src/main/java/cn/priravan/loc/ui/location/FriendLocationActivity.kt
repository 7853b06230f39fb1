/*
 * Shows a friend's track and live position on an AMap map view, driven by FriendLocationViewModel.
 * onCreate reads the relation, gives the view model the friend's id and wires the date labels and
 * query button to it. It then asks for an upload and runs the first query. The map is redrawn
 * whenever points or liveLocation change. The activity's lifecycle methods pass on to the map
 * view.
 */
package cn.priravan.loc.ui.location

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.BaseActivity
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.sharer.location.R

/**
 * A friend's track between the chosen start and end days, for the relation passed in
 * Navigator.KEY_OBSERVER_OBSERVED. Opening the page asks the friend's device to upload its
 * location and shows today's track; the query button fetches the chosen range. The friend's marker
 * moves to the live position that a push brings in answer.
 */
class FriendLocationActivity : BaseActivity() {
    private lateinit var viewModel: FriendLocationViewModel
    private lateinit var mapView: TextureMapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.friend_location_activity)
        // The cast fails if the extra is missing or of another type, so the caller must put an
        // ObserverObserved under this key.
        val oo = intent.getSerializableExtra(Navigator.KEY_OBSERVER_OBSERVED) as ObserverObserved

        mapView = findViewById(R.id.mapView)
        // TextureMapView needs onCreate and the later lifecycle calls passed on by hand, as the
        // overrides below do.
        mapView.onCreate(savedInstanceState)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = oo.observedUsername

        viewModel = ViewModelProvider(this).get(FriendLocationViewModel::class.java)
        // This activity extends BaseActivity rather than BaseBindingActivity, so it sets up the
        // view model itself.
        viewModel.observeLifecycle(lifecycle)
        // Set before the upload request and the query below are started.
        viewModel.observedId = oo.observedId

        val startText = findViewById<TextView>(R.id.tvStartDate)
        val endText = findViewById<TextView>(R.id.tvEndDate)
        viewModel.startDateText.observe(this, Observer { startText.text = it })
        viewModel.endDateText.observe(this, Observer { endText.text = it })
        startText.setOnClickListener {
            // The start stays at 00:00 of the picked day. Picking a day here does not query; only
            // the query button does.
            pickDay(this, viewModel.startTime) { day ->
                viewModel.startTime = day
                viewModel.startDateText.value = viewModel.formatDate(day)
            }
        }
        endText.setOnClickListener {
            pickDay(this, viewModel.endTime) { day ->
                viewModel.endTime = endOfDay(day)
                viewModel.endDateText.value = viewModel.formatDate(viewModel.endTime)
            }
        }
        findViewById<View>(R.id.tvQuery).setOnClickListener { viewModel.queryRecords() }

        // Both observers redraw everything, so a new track and a new live position each clear the
        // map and draw both again.
        viewModel.points.observe(this, Observer { render(oo.observedUsername) })
        viewModel.liveLocation.observe(this, Observer { render(oo.observedUsername) })

        // The upload request goes out before the first query. The live position arrives later
        // through liveLocation.
        viewModel.requestUpload(oo)
        viewModel.queryRecords()
    }

    /** Redraws the track; the friend's marker stands at the live position once one has arrived. */
    private fun render(name: String?) {
        // clear removes the old line and markers before drawTrack adds them again.
        mapView.map.clear()
        // Until a live position arrives, end is null and drawTrack marks the latest track point
        // instead.
        drawTrack(mapView.map, viewModel.points.value, name, viewModel.liveLocation.value?.let { LatLng(it.lat, it.lng) })
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // The map view is paused before the activity and destroyed before super.onDestroy, the
        // reverse of the resume order.
        mapView.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }
}
