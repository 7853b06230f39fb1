package cn.priravan.loc.service

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import cn.priravan.common.util.Logger
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.LatlngPoint
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 定位服务
 * <p>
 * 从系统 LocationManager 获取位置，解析地址交给 MyApplication，登录后把每个位置存入本地数据库并上传。
 * </p>
 */
class LocationService : Service(), LocationListener {

    inner class LocalBinder : Binder() {
        val service: LocationService
            get() = this@LocationService
    }

    private val binder = LocalBinder()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var locationManager: LocationManager
    private var updatesRequested = false

    /**
     * The last location sent to the server; a non-forced update at the same place is skipped.
     */
    private var lastUploaded: Location? = null

    /**
     * 最近一次获得的位置
     */
    var lastLocation: Location? = null

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        requestUpdates()
    }

    /**
     * The service is started before the location permission is asked for, so each start and bind
     * tries again until updates are running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        requestUpdates()
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        requestUpdates()
        return binder
    }

    override fun onDestroy() {
        locationManager.removeUpdates(this)
        scope.cancel()
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location) {
        updateLocation(location, false)
    }

    private fun requestUpdates() {
        if (updatesRequested) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.e(TAG, "没有定位权限")
            return
        }
        updatesRequested = true
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            // A device may lack a provider; asking it for updates would throw.
            if (!locationManager.allProviders.contains(provider)) continue
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this)
            val known = locationManager.getLastKnownLocation(provider) ?: continue
            if (lastLocation == null || known.time > lastLocation!!.time) {
                lastLocation = known
            }
        }
        lastLocation?.let { location ->
            MyApplication.instance.executor.execute { resolveAddress(location) }
        }
    }

    /**
     * 更新位置：解析地址；已登录时记录并上传
     *
     * @param force 为 true 时即使与上次上传的位置相同也上传
     */
    fun updateLocation(location: Location, force: Boolean) {
        lastLocation = location
        val userId = if (UserSession.isLoggedIn()) UserSession.getLoginData()?.userInfo?.id else null
        val last = lastUploaded
        val upload = userId != null &&
            (force || last == null || last.latitude != location.latitude || last.longitude != location.longitude)
        if (upload) {
            lastUploaded = location
        }
        // The address is resolved first, so the upload carries the address of this location.
        MyApplication.instance.executor.execute {
            resolveAddress(location)
            if (upload) {
                val now = System.currentTimeMillis()
                val point = LatlngPoint().apply {
                    // The insert stores the id as given (REPLACE on conflict), so each point needs
                    // its own id; the record time in ms is one.
                    id = now
                    lat = location.latitude
                    lng = location.longitude
                    accuracy = location.accuracy
                    speed = location.speed
                    this.userId = userId
                    time = now
                }
                savePoint(point)
                uploadPoint(point)
            }
        }
    }

    /**
     * Runs on the executor: Geocoder blocks and may throw when its backend is unreachable, in
     * which case the previous address stays.
     */
    private fun resolveAddress(location: Location) {
        try {
            @Suppress("DEPRECATION")
            val address = Geocoder(this, Locale.CHINA)
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull() ?: return
            // e.g. "深圳市南山区"; the province when the city is unknown.
            val short = listOfNotNull(address.locality, address.subLocality).joinToString("")
                .ifEmpty { address.adminArea }
            val full = if (address.maxAddressLineIndex >= 0) address.getAddressLine(0) else short
            MyApplication.instance.updateAddress(short, full)
        } catch (e: Exception) {
            Logger.e(TAG, "地址解析失败：${e.message}")
        }
    }

    private fun savePoint(point: LatlngPoint) {
        scope.launch {
            try {
                MyApplication.instance.database.latlngPointDao().insert(listOf(point))
            } catch (e: Exception) {
                Logger.e(TAG, "位置保存失败：${e.message}")
            }
        }
    }

    private fun uploadPoint(point: LatlngPoint) {
        val params = HashMap<String, Any>()
        params["lat"] = point.lat
        params["lng"] = point.lng
        params["accuracy"] = point.accuracy
        params["speed"] = point.speed
        params["time"] = point.time
        params["address"] = MyApplication.instance.fullAddress() ?: MyApplication.instance.address() ?: ""
        HttpUtil.postForm(
            "/location/upload",
            params,
            JsonResponseConverter(Resp::class.java),
            object : ApiCallback<Resp>() {
                override fun onData(data: Resp) {
                    if (data.isSuccessful) {
                        Logger.d(TAG, "位置上传成功")
                    } else {
                        Logger.e(TAG, "位置上传失败：${data.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e(TAG, "位置上传失败：${t.message}")
                }
            }
        )
    }

    companion object {
        private const val TAG = "LocationService"
        private const val MIN_TIME_MS = 30_000L
        private const val MIN_DISTANCE_M = 10f
    }
}
