/*
 * Backs a screen that shows another user's location, both as a date-range track and as a live
 * position. queryRecords checks the range, sets loading, clears points, then posts the range and
 * observedId to the record list endpoint, filling points from the answer. requestUpload asks the
 * server for a fresh upload, and the result arrives as a PushMsg on EventBus. The lifecycle
 * callbacks register and unregister this object with EventBus. observedId must be set before
 * querying or receiving pushes.
 */
package cn.priravan.loc.ui.location

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.priravan.common.util.DateUtils
import cn.priravan.common.util.ToastUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.LatlngPoint
import cn.priravan.loc.data.entity.LocationPointsResp
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.entity.RealtimeLocation
import cn.priravan.loc.jpush.PushMsg
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import shared.util.text.helper.StringUtils

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class FriendLocationViewModel : BaseViewModel() {
    val sharingEnabled = MutableLiveData<Boolean?>()

    /**
     * Defaults to midnight of today, so a first query covers the start of today up to now.
     */
    var startTime: Long = DateUtils.getStartOfDay(System.currentTimeMillis())

    var endTime: Long = System.currentTimeMillis()

    /**
     * Not derived from startTime. It is set once in init and does not follow later changes to
     * startTime or endTime.
     */
    val startDateText = MutableLiveData<String?>()

    val endDateText = MutableLiveData<String?>()

    /**
     * Starts empty and is reset to empty by each query, so a failed or empty answer leaves it
     * empty.
     */
    val points = MutableLiveData<List<LatlngPoint?>?>()

    val loading = MutableLiveData<Boolean?>()

    /**
     * Also filters pushes in onPushMsg. While it is null, only pushes whose targetId is null
     * match.
     */
    var observedId: String? = null

    /** The friend's live position, from the push that answers [requestUpload]. */
    val liveLocation = MutableLiveData<RealtimeLocation?>()

    fun setSharingEnabled(enabled: Boolean) {
        sharingEnabled.setValue(enabled)
    }

    /**
     * A new formatter is built on each call, and month and day are not zero-padded.
     */
    fun formatDate(t: Long): String {
        val sf = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
        return sf.format(t)
    }

    /**
     * Property initializers and init run in declaration order, so startTime and endTime already
     * hold values when they are formatted here.
     */
    init {
        this.sharingEnabled.setValue(false)
        startDateText.setValue(formatDate(startTime))
        endDateText.setValue(formatDate(endTime))
        this.points.setValue(emptyList<LatlngPoint?>())
    }

    fun queryRecords() {
        // An inverted range is rejected before any request, and loading and points are left
        // unchanged.
        if (this.endTime < this.startTime) {
            ToastUtils.showShort("开始日期不能晚于结束日期")
            return
        }
        // The limit is 7*24*3600*1000 = 604,800,000 ms. A span of exactly seven days passes, and
        // one millisecond more is rejected. The 1000L makes the last multiply a Long.
        if ((this.endTime - this.startTime) > 7 * 24 * 3600 * 1000L) {
            ToastUtils.showShort("时间跨度不能超过7天")
            return
        }
        this.loading.setValue(true)
        // Clearing here keeps points from the previous range off screen while the new query runs.
        this.points.setValue(emptyList<LatlngPoint?>())

        val params = HashMap<String, Any>()
        // The friend whose track is shown; set by the screen before querying.
        params.put("targetUserId", observedId!!)
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        params.put("size", 2000)
        HttpUtil.postForm(
            "/location/record/list",
            params,
            JsonResponseConverter<LocationPointsResp>(LocationPointsResp::class.java),
            object : ApiCallback<LocationPointsResp>() {
                override fun onData(resp: LocationPointsResp) {
                    loading.setValue(false)
                    // When data is null, records reads as null and isNullOrEmpty is true, so the
                    // data!! below cannot throw.
                    if (resp.isSuccessful() && !resp.data?.records.isNullOrEmpty()) {
                        points.setValue(resp.data!!.records)
                    }
                }

                override fun onError(t: Throwable) {
                    // loading is cleared on both callbacks, so no answer leaves it set to true.
                    loading.setValue(false)
                    StringUtils.logError(t, StringBuilder().append("轨迹查询失败："), "FriendLocationViewModel")
                }
            })
    }

    /**
     * Only observedId is sent and the reply is not read. The position itself reaches liveLocation
     * through onPushMsg.
     */
    fun requestUpload(oo: ObserverObserved) {
        val params = HashMap<String, Any>()
        params.put("observedId", oo.observedId)
        HttpUtil.postForm(
            "/location/2/req/upload",
            params,
            JsonResponseConverter<Resp>(Resp::class.java),
            object : ApiCallback<Resp>() {
                override fun onData(resp: Resp) {
                }

                override fun onError(t: Throwable) {
                }
            }
        )
    }

    /** A pushed location for the friend on screen; other users' and location-less pushes are ignored. */
    @Subscribe
    fun onPushMsg(msg: PushMsg) {
        if (msg.location != null && msg.targetId == observedId) {
            liveLocation.value = msg.location
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // EventBus throws when a subscriber registers twice, so this check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After this call, pushes no longer reach this view model once its owner is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
