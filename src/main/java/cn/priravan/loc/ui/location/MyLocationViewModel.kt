/*
 * Backs the screen that shows the signed-in user's own track over a chosen date range. It keeps
 * the range, its display texts, a sharing flag, a loading flag and the track points. queryRecords
 * checks the range, sets loading, clears points, and posts the current user's id with the range to
 * the record list endpoint. It fills points only on a successful, non-empty answer. onTrackClick
 * opens the add-friend screen.
 */
package cn.priravan.loc.ui.location

import android.view.View

import androidx.lifecycle.MutableLiveData

import cn.priravan.common.util.DateUtils
import cn.priravan.common.util.ToastUtils
import cn.priravan.common.util.UiUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.LatlngPoint
import cn.priravan.loc.data.entity.LocationPointsResp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.support.UserSession
import cn.priravan.loc.ui.BaseViewModel

import shared.util.text.helper.StringUtils

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class MyLocationViewModel : BaseViewModel() {
    val sharingEnabled = MutableLiveData<Boolean?>()

    /**
     * Starts at midnight of today, so the default range runs from then until construction time.
     */
    var startTime: Long = DateUtils.getStartOfDay(System.currentTimeMillis())

    var endTime: Long = System.currentTimeMillis()

    /**
     * Holds display text only. Changing startTime later does not update it.
     */
    val startDateText = MutableLiveData<String?>()

    val endDateText = MutableLiveData<String?>()

    val points = MutableLiveData<List<LatlngPoint?>?>()

    val loading = MutableLiveData<Boolean?>()

    fun setSharingEnabled(enabled: Boolean) {
        sharingEnabled.setValue(enabled)
    }

    fun formatDate(t: Long): String {
        val sf = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
        return sf.format(t)
    }

    /**
     * Runs after the property initializers above, so the formatted texts match the default range.
     */
    init {
        this.sharingEnabled.setValue(false)
        startDateText.setValue(formatDate(startTime))
        endDateText.setValue(formatDate(endTime))
        this.points.setValue(emptyList<LatlngPoint?>())
    }

    fun onTrackClick(v: View) {
        // The activity is resolved from the clicked view's context before navigating.
        val activity = UiUtils.getActivityByContext(v.getContext())
        Navigator.openAddFriend(activity)
    }

    fun queryRecords() {
        // An end before the start is rejected with a toast, and no request is sent.
        if (this.endTime < this.startTime) {
            ToastUtils.showShort("开始日期不能晚于结束日期")
            return
        }
        // The cap is 604,800,000 ms, which is seven days. The 1000L keeps the final product a
        // Long.
        if ((this.endTime - this.startTime) > 7 * 24 * 3600 * 1000L) {
            ToastUtils.showShort("时间跨度不能超过7天")
            return
        }
        this.loading.setValue(true)
        // Old points are cleared before the request, so the previous range is not shown while
        // loading.
        this.points.setValue(emptyList<LatlngPoint?>())

        val params = HashMap<String, Any>()
        // Requires a logged-in session with a user id. Any null along this chain throws.
        params.put("targetUserId", UserSession.getLoginData()!!.userInfo!!.id!!)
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
                    // A null data makes records null, which fails this check, so data!! is only
                    // reached when data is present.
                    if (resp.isSuccessful() && !resp.data?.records.isNullOrEmpty()) {
                        points.setValue(resp.data!!.records)
                    }
                }

                override fun onError(t: Throwable) {
                    // loading is also reset on error, so the indicator does not stay on.
                    loading.setValue(false)
                    StringUtils.logError(t, StringBuilder().append("轨迹查询失败："), "MyLocationViewModel")
                }
            })
    }
}
